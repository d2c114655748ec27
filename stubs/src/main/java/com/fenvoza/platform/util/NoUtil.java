// Stand-in for the host's NoUtil: named sequences kept in table ZDMaxNo, never repeating.
package com.fenvoza.platform.util;

import com.fenvoza.framework.data.DBUtil;
import com.fenvoza.framework.data.Q;

public class NoUtil {
	public static final String DDL = "create table if not exists ZDMaxNo (NoType varchar(100), NoSubType varchar(200), "
			+ "MaxValue bigint, primary key (NoType, NoSubType))";

	private static long next(String type, String subType) {
		synchronized (DBUtil.LOCK) {
			String v = new Q("select MaxValue from ZDMaxNo where NoType=? and NoSubType=?", type, subType).executeString();
			long value = v == null ? 1 : Long.parseLong(v) + 1;
			if (v == null) {
				new Q("insert into ZDMaxNo (NoType, NoSubType, MaxValue) values (?,?,?)", type, subType, value).executeNoQuery();
			} else {
				new Q("update ZDMaxNo set MaxValue=? where NoType=? and NoSubType=?", value, type, subType).executeNoQuery();
			}
			return value;
		}
	}

	public static long getMaxID(String type) {
		return next(type, "");
	}

	/**
	 * The count is how many the caller expects to take; each call still gives one new ID.
	 */
	public static long getMaxID(String type, int count) {
		return next(type, "");
	}

	public static String getMaxNo(String type, int length) {
		return getMaxNo(type, "", length);
	}

	public static String getMaxNo(String type, String prefix, int length) {
		return prefix + String.format("%0" + length + "d", next(type, prefix));
	}
}
