// Stand-in for the host's Transaction: queued work run in order at commit in one JDBC transaction.
package com.fenvoza.framework.data;

import com.fenvoza.framework.orm.DAO;
import com.fenvoza.framework.orm.DAOSet;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

public class Transaction {
	public static final int INSERT = 1;

	public static final int UPDATE = 2;

	public static final int DELETE = 3;

	public static final int BACKUP = 4;

	public static final int DELETE_AND_BACKUP = 5;

	/**
	 * Each entry is {DAO, DAOSet or Q, op}. Field values are read at commit, not when queued.
	 */
	private final List<Object[]> ops = new ArrayList<Object[]>();

	private String exceptionMessage;

	public void add(DAO<?> dao, int op) {
		ops.add(new Object[] { dao, op });
	}

	public void add(DAOSet<?> set, int op) {
		ops.add(new Object[] { set, op });
	}

	public void add(Q q) {
		ops.add(new Object[] { q, 0 });
	}

	public void insert(DAO<?> dao) {
		add(dao, INSERT);
	}

	public void update(DAO<?> dao) {
		add(dao, UPDATE);
	}

	public void update(DAOSet<?> set) {
		add(set, UPDATE);
	}

	public void backup(DAO<?> dao) {
		add(dao, BACKUP);
	}

	public void deleteAndBackup(DAOSet<?> set) {
		add(set, DELETE_AND_BACKUP);
	}

	public boolean commit() {
		synchronized (DBUtil.LOCK) {
			Connection conn = DBUtil.getConnection();
			try {
				conn.setAutoCommit(false);
				for (Object[] op : ops) {
					int code = (Integer) op[1];
					if (op[0] instanceof Q) {
						((Q) op[0]).executeNoQuery();
					} else if (op[0] instanceof DAO) {
						run((DAO<?>) op[0], code);
					} else if (op[0] != null) {
						for (Object dao : (DAOSet<?>) op[0]) {
							run((DAO<?>) dao, code);
						}
					}
				}
				conn.commit();
				return true;
			} catch (Exception e) {
				exceptionMessage = e.getMessage();
				try {
					conn.rollback();
				} catch (Exception e2) {
				}
				return false;
			} finally {
				ops.clear();
				try {
					conn.setAutoCommit(true);
				} catch (Exception e) {
				}
			}
		}
	}

	private static void run(DAO<?> dao, int op) {
		Q q = dao.getOperationQ(op);
		if (q != null) {
			q.executeNoQuery();
		}
	}

	public String getExceptionMessage() {
		return exceptionMessage;
	}
}
