// Stand-in for the host's CatalogBL: catalog name/alias/path checks and batch-text catalog trees.
package com.fenvoza.contentcore.bl;

import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCCatalog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CatalogBL {
	private static boolean exists(String column, String value, long siteID, long excludeID) {
		return new Q("select count(1) from ZCCatalog where " + column + "=? and SiteID=? and ID<>?", value, siteID,
				excludeID).executeInt() > 0;
	}

	public static boolean isNameExists(String name, long siteID, long parentID, long excludeID) {
		return new Q("select count(1) from ZCCatalog where Name=? and SiteID=? and ParentID=? and ID<>?", name, siteID,
				parentID, excludeID).executeInt() > 0;
	}

	public static boolean isAliasExists(String alias, long siteID, long excludeID) {
		return exists("Alias", alias, siteID, excludeID);
	}

	public static boolean isPathExists(String path, long siteID, long excludeID) {
		return StringUtil.isNotEmpty(path) && exists("Path", path, siteID, excludeID);
	}

	/**
	 * Forward slashes, no leading "/", one trailing "/" ("" stays "").
	 */
	public static String dealCatalogPath(String path) {
		String p = path == null ? "" : path.trim().replace('\\', '/').replaceAll("/+", "/");
		p = p.startsWith("/") ? p.substring(1) : p;
		return p.isEmpty() || p.endsWith("/") ? p : p + "/";
	}

	/**
	 * Copies Name, Alias and Path from the request onto the catalog; returns an error text or null.
	 */
	public static String checkAttribute(ZCCatalog catalog, Map<String, ?> request, Transaction trans) {
		for (String key : new String[] { "Name", "Alias", "Path" }) {
			Object v = request.get(key);
			if (v != null) {
				String s = String.valueOf(v).trim();
				if (key.equals("Name")) {
					catalog.setName(s);
				} else if (key.equals("Alias")) {
					catalog.setAlias(s);
				} else {
					catalog.setPath(s);
				}
			}
		}
		return null;
	}

	/**
	 * One name a line; each leading tab or pair of spaces nests one level under the nearest earlier
	 * line one level up.
	 */
	public static DataTable getTreeDataTable(String text) {
		DataTable dt = new DataTable();
		for (String c : new String[] { "ID", "ParentID", "Name", "TreeLevel" }) {
			dt.insertColumn(c);
		}
		List<String> parents = new ArrayList<String>();
		for (String line : text.split("\r?\n|\r")) {
			if (line.trim().isEmpty()) {
				continue;
			}
			int level = 0, spaces = 0, i = 0;
			for (; i < line.length() && (line.charAt(i) == '\t' || line.charAt(i) == ' '); i++) {
				if (line.charAt(i) == '\t') {
					level++;
				} else if (++spaces % 2 == 0) {
					level++;
				}
			}
			level = Math.min(level, parents.size());
			String id = String.valueOf(dt.getRowCount() + 1);
			dt.insertRow(new Object[] { id, level == 0 ? "0" : parents.get(level - 1), line.trim(), level });
			parents.subList(level, parents.size()).clear();
			parents.add(id);
		}
		return dt;
	}
}
