// Stand-in for the host's CoreDataUserBL: queues imported rows and writes/reads the export file.
package com.fenvoza.contentcore.bl;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.orm.DAO;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class CoreDataUserBL {
	public static void importDataTable(Class<? extends DAO<?>> clazz, DataTable dt, Transaction tran) {
		for (DataRow dr : dt) {
			try {
				DAO<?> dao = clazz.getDeclaredConstructor().newInstance();
				dao.setValue(dr);
				tran.add(dao, Transaction.INSERT);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Appends one block: table name, columns, then the rows' values as text (null kept).
	 */
	public static void writeToBraf(DataTable dt, Class<? extends DAO<?>> clazz, RandomAccessFile braf)
			throws IOException {
		braf.seek(braf.length());
		write(braf, DAO.getTableName(clazz));
		List<String> columns = dt.getColumnNames();
		braf.writeInt(columns.size());
		for (String c : columns) {
			write(braf, c);
		}
		braf.writeInt(dt.getRowCount());
		for (DataRow dr : dt) {
			for (int i = 0; i < columns.size(); i++) {
				write(braf, dr.getString(i));
			}
		}
	}

	/**
	 * Every table of the file, in file order; blocks of the same table are joined.
	 */
	public static Mapx<String, DataTable> readFromBraf(RandomAccessFile braf) throws IOException {
		Mapx<String, DataTable> map = new Mapx<String, DataTable>();
		braf.seek(0);
		while (braf.getFilePointer() < braf.length()) {
			DataTable dt = map.computeIfAbsent(read(braf), t -> new DataTable());
			String[] columns = new String[braf.readInt()];
			for (int i = 0; i < columns.length; i++) {
				dt.insertColumn(columns[i] = read(braf));
			}
			for (int rows = braf.readInt(); rows > 0; rows--) {
				dt.insertRow(new Object[0]);
				DataRow dr = dt.getDataRow(dt.getRowCount() - 1);
				for (String c : columns) {
					dr.set(c, read(braf));
				}
			}
		}
		return map;
	}

	private static void write(RandomAccessFile braf, String s) throws IOException {
		byte[] b = s == null ? null : s.getBytes(StandardCharsets.UTF_8);
		braf.writeInt(b == null ? -1 : b.length);
		if (b != null) {
			braf.write(b);
		}
	}

	private static String read(RandomAccessFile braf) throws IOException {
		int n = braf.readInt();
		if (n < 0) {
			return null;
		}
		byte[] b = new byte[n];
		braf.readFully(b);
		return new String(b, StandardCharsets.UTF_8);
	}
}
