// Stand-in for the host's core data user base: hooks for catalog/site changes, import and export.
package com.fenvoza.contentcore;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.IExtendItem;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCSite;

import java.io.RandomAccessFile;
import java.util.Map;

public abstract class AbstractCoreDataUser implements IExtendItem {
	public abstract String[] getTableNames();

	public abstract void onCatalogDelete(ZCCatalog catalog, Transaction tran);

	public abstract void onCatalogMove(ZCCatalog catalog, String oldInnerCode, Transaction tran);

	public abstract void onCatalogCreate(ZCCatalog catalog, Transaction tran);

	public abstract void onCatalogEdit(ZCCatalog catalog, Transaction tran);

	public abstract void onCatalogMerge(ZCCatalog catalog, ZCCatalog target, Transaction tran);

	public abstract void onCatalogDataExport(long catalogID, Q wherePart, RandomAccessFile braf);

	public abstract void onSiteDelete(ZCSite site, Transaction tran);

	public abstract void onSiteCreate(ZCSite site, Transaction tran);

	public abstract void onDataImport(Mapx<String, Mapx<String, String>> map, String tableName, DataTable dt,
			Transaction tran);

	public abstract void onCatalogDataImport(Mapx<String, Mapx<String, String>> map, ZCCatalog catalog,
			String tableName, DataTable dt, Transaction tran);

	public abstract void onDataExport(long siteID, RandomAccessFile braf);

	/**
	 * The last 0-based page index, -1 when there is nothing.
	 */
	public int getStartIndex(int total, int pageSize) {
		return total <= 0 ? -1 : (total - 1) / pageSize;
	}

	/**
	 * Rewrites each mapped column through map.get(mapping key); an unmapped value becomes null.
	 */
	public void setChangeData(Mapx<String, Mapx<String, String>> map, DataTable dt, Mapx<String, VerifyMapping> mapping) {
		for (Map.Entry<String, VerifyMapping> e : mapping.entrySet()) {
			Mapx<String, String> ids = map.get(e.getValue().getKey());
			for (DataRow dr : dt) {
				dr.set(e.getKey(), ids == null ? null : ids.get(dr.getString(e.getKey())));
			}
		}
	}

	public static class VerifyMapping {
		private final String key;

		public VerifyMapping(String key, boolean verify) {
			this.key = key;
		}

		public String getKey() {
			return key;
		}
	}
}
