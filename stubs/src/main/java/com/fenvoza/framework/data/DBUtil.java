// Stand-in for the host's DBUtil: the one H2 connection (system property db.url), counts and SQL helpers.
package com.fenvoza.framework.data;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

public class DBUtil {
	public static final String DEFAULT_URL = "jdbc:h2:./target/standin/db;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE";

	/**
	 * Every statement and every commit runs while holding this lock, so a transaction in one thread
	 * never mixes with a statement of another.
	 */
	public static final Object LOCK = new Object();

	private static Connection conn;

	private static String connUrl;

	public static Connection getConnection() {
		synchronized (LOCK) {
			String url = System.getProperty("db.url", DEFAULT_URL);
			try {
				if (conn == null || conn.isClosed() || !url.equals(connUrl)) {
					if (conn != null && !conn.isClosed()) {
						conn.close();
					}
					conn = DriverManager.getConnection(url, "sa", "");
					connUrl = url;
				}
				return conn;
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public static long getCount(Q q) {
		return new Q("select count(1) from (" + q.getSQL() + ") t", q.getParams().toArray()).executeLong();
	}

	/**
	 * The value is written into the SQL as a checked number, because H2 takes no parameter there.
	 */
	public static String sqlBitAndFunction(String column, String value) {
		return "BITAND(" + column + "," + Long.parseLong(value.trim()) + ")";
	}

	static DataTable executeQuery(String sql, List<Object> params) {
		synchronized (LOCK) {
			try (PreparedStatement ps = prepare(sql, params); ResultSet rs = ps.executeQuery()) {
				return new DataTable(rs);
			} catch (SQLException e) {
				throw new RuntimeException(e.getMessage() + " SQL: " + sql, e);
			}
		}
	}

	static int executeUpdate(String sql, List<Object> params) throws SQLException {
		synchronized (LOCK) {
			try (PreparedStatement ps = prepare(sql, params)) {
				return ps.executeUpdate();
			}
		}
	}

	private static PreparedStatement prepare(String sql, List<Object> params) throws SQLException {
		PreparedStatement ps = getConnection().prepareStatement(sql);
		for (int i = 0; i < params.size(); i++) {
			Object v = params.get(i);
			ps.setObject(i + 1, v instanceof Date && !(v instanceof Timestamp) ? new Timestamp(((Date) v).getTime()) : v);
		}
		return ps;
	}
}
