// Stand-in for the host's Q: SQL text plus ordered parameters, run on the stand-in's H2 database.
package com.fenvoza.framework.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Q {
	private final StringBuilder sql = new StringBuilder();

	private final List<Object> params = new ArrayList<Object>();

	public Q() {
	}

	public Q(String sql, Object... args) {
		append(sql, args);
	}

	public Q append(String part, Object... args) {
		sql.append(part);
		if (args != null) {
			params.addAll(Arrays.asList(args));
		}
		return this;
	}

	public Q where() {
		return append(" where ");
	}

	public Q and() {
		return append(" and ");
	}

	public Q select(String columns) {
		return append("select " + columns);
	}

	public Q from(String table) {
		return append(" from " + table);
	}

	public Q eq(String column, Object value) {
		return append(column + "=?", value);
	}

	public Q like(String column, Object value) {
		return append(column + " like ?", "%" + value + "%");
	}

	/**
	 * Takes a collection or a comma list of values.
	 */
	public Q in(String column, Object values) {
		Collection<?> list = values instanceof Collection ? (Collection<?>) values
				: Arrays.asList(String.valueOf(values).split(","));
		StringBuilder marks = new StringBuilder();
		for (Object v : list) {
			marks.append(marks.length() == 0 ? "?" : ",?");
			params.add(v instanceof String ? ((String) v).trim() : v);
		}
		sql.append(column).append(" in (").append(marks.length() == 0 ? "null" : marks).append(")");
		return this;
	}

	public String getSQL() {
		return sql.toString();
	}

	public List<Object> getParams() {
		return params;
	}

	public DataTable fetch() {
		return executeDataTable();
	}

	public DataTable fetch(int pageSize, int pageIndex) {
		return executePagedDataTable(pageSize, pageIndex);
	}

	public DataTable executeDataTable() {
		return DBUtil.executeQuery(getSQL(), params);
	}

	/**
	 * pageIndex starts at 0.
	 */
	public DataTable executePagedDataTable(int pageSize, int pageIndex) {
		List<Object> ps = new ArrayList<Object>(params);
		ps.add(pageSize);
		ps.add((long) pageSize * pageIndex);
		return DBUtil.executeQuery(getSQL() + " limit ? offset ?", ps);
	}

	public int executeInt() {
		return (int) executeLong();
	}

	public long executeLong() {
		String v = executeString();
		return v == null ? 0 : Long.parseLong(v);
	}

	public String executeString() {
		DataTable dt = executeDataTable();
		return dt.getRowCount() == 0 ? null : dt.getDataRow(0).getString(0);
	}

	public int executeNoQuery() {
		try {
			return DBUtil.executeUpdate(getSQL(), params);
		} catch (java.sql.SQLException e) {
			throw new RuntimeException(e.getMessage() + " SQL: " + getSQL(), e);
		}
	}
}
