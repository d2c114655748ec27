// Stand-in for the host's DataRow: one row of a DataTable, read and written by column name.
package com.fenvoza.framework.data;

import com.fenvoza.framework.utility.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DataRow {
	private final DataTable table;

	final List<Object> values = new ArrayList<Object>();

	DataRow(DataTable table) {
		this.table = table;
	}

	public List<String> getColumnNames() {
		return table.columns;
	}

	public Object get(String column) {
		int i = table.indexOf(column);
		return i < 0 ? null : values.get(i);
	}

	public String getString(int index) {
		return toString(values.get(index));
	}

	public String getString(String column) {
		return toString(get(column));
	}

	private static String toString(Object v) {
		if (v == null) {
			return null;
		}
		return v instanceof Date ? DateUtil.toDateTimeString((Date) v) : String.valueOf(v);
	}

	public long getLong(String column) {
		Object v = get(column);
		if (v instanceof Number) {
			return ((Number) v).longValue();
		}
		String s = toString(v);
		return s == null || s.isEmpty() ? 0 : Long.parseLong(s.trim());
	}

	public void set(String column, Object value) {
		table.insertColumn(column);
		values.set(table.indexOf(column), value);
	}
}
