// Stand-in for the host's DAO: maps a subclass's @Column fields to its @Table on the H2 database.
package com.fenvoza.framework.orm;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.collection.CaseIgnoreMapx;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.utility.DateUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public abstract class DAO<T extends DAO<T>> implements Cloneable {

	public static List<DAOColumn> getColumns(Class<?> clazz) {
		List<DAOColumn> list = new ArrayList<DAOColumn>();
		for (Field f : clazz.getDeclaredFields()) {
			if (f.isAnnotationPresent(Column.class)) {
				list.add(new DAOColumn(f));
			}
		}
		return list;
	}

	public static String getTableName(Class<?> clazz) {
		return clazz.getAnnotation(Table.class).value();
	}

	public String getTable() {
		return getTableName(getClass());
	}

	public DAOColumn getColumn(String name) {
		for (DAOColumn c : getColumns(getClass())) {
			if (c.getName().equalsIgnoreCase(name)) {
				return c;
			}
		}
		return null;
	}

	private Object get(DAOColumn c) {
		try {
			return c.field.get(this);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private void set(DAOColumn c, Object v) {
		try {
			if (v == null || c.getType() == 1 && v instanceof String) {
				c.field.set(this, v);
			} else if (c.getType() == 7) {
				String s = String.valueOf(v).trim();
				c.field.set(this, v instanceof Number ? Long.valueOf(((Number) v).longValue())
						: s.isEmpty() ? null : Long.valueOf(s));
			} else if (c.getType() == 12) {
				c.field.set(this, v instanceof Date ? new Date(((Date) v).getTime())
						: DateUtil.parseDateTime(String.valueOf(v)));
			} else {
				c.field.set(this, String.valueOf(v));
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private T newInstance() {
		try {
			return (T) getClass().getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private Q pkWhere(Q q) {
		String sep = " where ";
		for (DAOColumn c : getColumns(getClass())) {
			if (c.isPrimaryKey()) {
				q.append(sep + c.getName() + "=?", get(c));
				sep = " and ";
			}
		}
		return q;
	}

	private Q exampleWhere() {
		Q q = new Q();
		String sep = "where ";
		for (DAOColumn c : getColumns(getClass())) {
			Object v = get(c);
			if (v != null) {
				q.append(sep + c.getName() + "=?", v);
				sep = " and ";
			}
		}
		return q;
	}

	private DAOSet<T> toSet(DataTable dt) {
		DAOSet<T> set = new DAOSet<T>();
		for (DataRow dr : dt) {
			T dao = newInstance();
			dao.setValue(dr);
			set.add(dao);
		}
		return set;
	}

	/**
	 * Query by example: each field that is set must match.
	 */
	public DAOSet<T> query() {
		return query(exampleWhere());
	}

	public DAOSet<T> query(int pageSize, int pageIndex) {
		return query(exampleWhere(), pageSize, pageIndex);
	}

	public DAOSet<T> query(Q where) {
		return toSet(new Q("select * from " + getTable() + " " + where.getSQL(), where.getParams().toArray()).fetch());
	}

	/**
	 * pageIndex starts at 0; rows are ordered by the key when the condition has no order.
	 */
	public DAOSet<T> query(Q where, int pageSize, int pageIndex) {
		Q q = new Q("select * from " + getTable() + " " + where.getSQL(), where.getParams().toArray());
		if (!where.getSQL().toLowerCase().contains("order by")) {
			String sep = " order by ";
			for (DAOColumn c : getColumns(getClass())) {
				if (c.isPrimaryKey()) {
					q.append(sep + c.getName());
					sep = ",";
				}
			}
		}
		return toSet(q.fetch(pageSize, pageIndex));
	}

	public boolean fill() {
		DataTable dt = pkWhere(new Q("select * from " + getTable())).fetch();
		if (dt.getRowCount() == 0) {
			return false;
		}
		setValue(dt.getDataRow(0));
		return true;
	}

	public boolean insert() {
		Transaction tran = new Transaction();
		tran.insert(this);
		return tran.commit();
	}

	public boolean update() {
		Transaction tran = new Transaction();
		tran.update(this);
		return tran.commit();
	}

	/**
	 * The statement for a Transaction op code: 1 insert, 2 update, 3 and 5 delete; 4 (backup) has
	 * none.
	 */
	public Q getOperationQ(int op) {
		List<DAOColumn> columns = getColumns(getClass());
		if (op == Transaction.INSERT) {
			StringBuilder names = new StringBuilder(), marks = new StringBuilder();
			List<Object> values = new ArrayList<Object>();
			for (DAOColumn c : columns) {
				names.append(names.length() == 0 ? "" : ",").append(c.getName());
				marks.append(marks.length() == 0 ? "?" : ",?");
				values.add(get(c));
			}
			return new Q("insert into " + getTable() + " (" + names + ") values (" + marks + ")", values.toArray());
		} else if (op == Transaction.UPDATE) {
			Q q = new Q("update " + getTable() + " set ");
			String sep = "";
			for (DAOColumn c : columns) {
				if (!c.isPrimaryKey()) {
					q.append(sep + c.getName() + "=?", get(c));
					sep = ",";
				}
			}
			return pkWhere(q);
		} else if (op == Transaction.DELETE || op == Transaction.DELETE_AND_BACKUP) {
			return pkWhere(new Q("delete from " + getTable()));
		}
		return null;
	}

	/**
	 * Keys match columns ignoring case; keys that name no column are skipped, and "" clears a
	 * number or date.
	 */
	public void setValue(Map<String, ?> map) {
		for (DAOColumn c : getColumns(getClass())) {
			for (Map.Entry<String, ?> e : map.entrySet()) {
				if (e.getKey().equalsIgnoreCase(c.getName())) {
					set(c, e.getValue());
				}
			}
		}
	}

	public void setValue(DataRow dr) {
		for (DAOColumn c : getColumns(getClass())) {
			for (String name : dr.getColumnNames()) {
				if (name.equalsIgnoreCase(c.getName())) {
					set(c, dr.get(name));
				}
			}
		}
	}

	public Mapx<String, Object> toMapx() {
		Mapx<String, Object> map = new Mapx<String, Object>();
		for (DAOColumn c : getColumns(getClass())) {
			map.put(c.getName(), get(c));
		}
		return map;
	}

	public Mapx<String, Object> toCaseIgnoreMapx() {
		Mapx<String, Object> map = new CaseIgnoreMapx<String, Object>();
		map.putAll(toMapx());
		return map;
	}

	public DataRow toDataRow() {
		DataTable dt = new DataTable();
		Mapx<String, Object> map = toMapx();
		for (String name : map.keySet()) {
			dt.insertColumn(name);
		}
		dt.insertRow(map.values().toArray());
		return dt.getDataRow(0);
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}
}
