// Stand-in for the host's DataTable: rows of a query result; column names match ignoring case.
package com.fenvoza.framework.data;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DataTable implements Iterable<DataRow> {
	final List<String> columns = new ArrayList<String>();

	final List<DataRow> rows = new ArrayList<DataRow>();

	public DataTable() {
	}

	DataTable(ResultSet rs) throws SQLException {
		ResultSetMetaData md = rs.getMetaData();
		for (int i = 1; i <= md.getColumnCount(); i++) {
			columns.add(md.getColumnLabel(i));
		}
		while (rs.next()) {
			DataRow dr = new DataRow(this);
			for (int i = 1; i <= columns.size(); i++) {
				dr.values.add(rs.getObject(i));
			}
			rows.add(dr);
		}
	}

	public List<String> getColumnNames() {
		return columns;
	}

	int indexOf(String column) {
		for (int i = 0; i < columns.size(); i++) {
			if (columns.get(i).equalsIgnoreCase(column)) {
				return i;
			}
		}
		return -1;
	}

	public int getRowCount() {
		return rows.size();
	}

	public DataRow getDataRow(int row) {
		return rows.get(row);
	}

	public void insertRow(Object[] values) {
		DataRow dr = new DataRow(this);
		for (int i = 0; i < columns.size(); i++) {
			dr.values.add(i < values.length ? values[i] : null);
		}
		rows.add(dr);
	}

	public String getString(int row, String column) {
		return rows.get(row).getString(column);
	}

	public long getLong(int row, String column) {
		return rows.get(row).getLong(column);
	}

	public int getInt(int row, String column) {
		return (int) rows.get(row).getLong(column);
	}

	public void set(int row, String column, Object value) {
		rows.get(row).set(column, value);
	}

	public boolean containsColumn(String column) {
		return indexOf(column) >= 0;
	}

	public void insertColumn(String column) {
		if (containsColumn(column)) {
			return;
		}
		columns.add(column);
		for (DataRow dr : rows) {
			dr.values.add(null);
		}
	}

	/**
	 * Sorts as numbers when both values parse as numbers, else as text.
	 */
	public void sort(String column, String order) {
		final int sign = "desc".equalsIgnoreCase(order) ? -1 : 1;
		rows.sort((a, b) -> {
			String x = a.getString(column), y = b.getString(column);
			if (x == null || y == null) {
				return sign * Boolean.compare(x != null, y != null);
			}
			try {
				return sign * Double.compare(Double.parseDouble(x), Double.parseDouble(y));
			} catch (NumberFormatException e) {
				return sign * x.compareTo(y);
			}
		});
	}

	public void decodeColumn(String column, Map<?, ?> codes) {
		for (DataRow dr : rows) {
			Object v = codes.get(dr.getString(column));
			if (v != null) {
				dr.set(column, v);
			}
		}
	}

	@Override
	public Iterator<DataRow> iterator() {
		return rows.iterator();
	}
}
