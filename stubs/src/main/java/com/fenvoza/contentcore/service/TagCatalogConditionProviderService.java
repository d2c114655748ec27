// Stand-in for the host's TagCatalogConditionProviderService: the catalog filter of content-list tags.
package com.fenvoza.contentcore.service;

import com.fenvoza.contentcore.ITagCatalogConditionProvider;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.utility.NumberUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.staticize.tag.AbstractListTag;

import java.util.ArrayList;
import java.util.List;

import standin.Points;

public class TagCatalogConditionProviderService {
	/**
	 * Catalog IDs from id, else name, else alias (each a comma list, ${} evaluated); else the
	 * context's Catalog.ID when > 0.
	 */
	public static List<Long> getCatalogID(AbstractExecuteContext context, String id, String alias, String name) {
		List<Long> ids = new ArrayList<Long>();
		if (StringUtil.isNotEmpty(id)) {
			for (String s : StringUtil.splitEx(id, ",")) {
				s = eval(context, s);
				if (NumberUtil.isLong(s)) {
					ids.add(Long.valueOf(s.trim()));
				}
			}
			return ids;
		}
		String column = StringUtil.isNotEmpty(name) ? "Name" : "Alias";
		if (StringUtil.isNotEmpty(name) || StringUtil.isNotEmpty(alias)) {
			for (String s : StringUtil.splitEx(column.equals("Name") ? name : alias, ",")) {
				DAOSet<ZCCatalog> set = new ZCCatalog().query(new Q("where " + column + "=?", eval(context, s)));
				if (set.size() > 0) {
					ids.add(set.get(0).getID());
				}
			}
		}
		if (ids.isEmpty() && context.evalLong("Catalog.ID") > 0) {
			ids.add(context.evalLong("Catalog.ID"));
		}
		return ids;
	}

	private static String eval(AbstractExecuteContext context, String s) {
		return s.contains("${") ? context.eval(s) : s;
	}

	/**
	 * The first provider whose pass() is false adds its condition; with none, " and CatalogID=?".
	 */
	public static void prepareCatalog(Q q, AbstractListTag tag) {
		AbstractExecuteContext context = tag.getContext();
		for (ITagCatalogConditionProvider p : ExtendManager.<ITagCatalogConditionProvider>getItems(Points.CONDITION_PROVIDER)) {
			if (!p.pass(context, tag)) {
				p.addCondition(context, tag, q);
				return;
			}
		}
		List<Long> ids = getCatalogID(context, tag.getAttribute("catalogid"), null, null);
		if (!ids.isEmpty()) {
			q.append(" and CatalogID=?", ids.get(0));
		}
	}
}
