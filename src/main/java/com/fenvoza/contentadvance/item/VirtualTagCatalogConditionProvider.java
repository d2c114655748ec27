/*
 * Restricts a content listing by a virtual catalog's stored conditions. pass resolves the tag's
 * catalogs through TagCatalogConditionProviderService.getCatalogID and returns false only when the
 * resolved catalogs that exist are all of type Virtual. addCondition drops unresolved IDs, loads
 * the ZCVirtualCatalog record for the first remaining catalog and hands its conditions to
 * VirtualCatalogUtil.getQ to extend qb. Page size is then taken from the context's current
 * catalog, not from the tag's catalogs.
 */
package com.fenvoza.contentadvance.item;

import com.fenvoza.contentadvance.util.VirtualCatalogUtil;
import com.fenvoza.contentcore.ITagCatalogConditionProvider;
import com.fenvoza.contentcore.config.DefaultListPageSize;
import com.fenvoza.contentcore.service.TagCatalogConditionProviderService;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.template.AbstractTag;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCVirtualCatalog;

import java.util.List;

public class VirtualTagCatalogConditionProvider implements ITagCatalogConditionProvider {
	public static final String ID = "VirtualCatalogCondition";
	public static final String NAME = "虚拟栏目条件控制";

	public VirtualTagCatalogConditionProvider() {
	}

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return NAME;
	}

	public boolean pass(AbstractExecuteContext context, AbstractTag tag) {
		String catalogid = tag.getAttribute("catalogid");
		String catalogalias = tag.getAttribute("catalogalias");
		String catalog = tag.getAttribute("catalog");
		List<Long> catalogids = TagCatalogConditionProviderService.getCatalogID(context, catalogid, catalogalias, catalog);
		if (!ObjectUtil.empty(catalogids)) {
			// A single ID fails only when it resolves to a catalog of type Virtual; an unknown ID
			// passes.
			if (catalogids.size() == 1) {
				ZCCatalog schema = CatalogUtil.getDAO(catalogids.get(0));
				return ObjectUtil.empty(schema) || !"Virtual".equals(schema.getType());
			} else {
				int count = 0;

				// Any existing non-virtual catalog passes at once; otherwise the tag passes only
				// if no ID resolved, so [missing, virtual] gives count 1 of 2 and false.
				for (int i = 0; i < catalogids.size(); ++i) {
					ZCCatalog catalogDAO = CatalogUtil.getDAO(catalogids.get(i));
					if (ObjectUtil.empty(catalogDAO)) {
						++count;
					} else if (!"Virtual".equals(catalogDAO.getType())) {
						return true;
					}
				}

				return count == catalogids.size();
			}
		} else {
			return true;
		}
	}

	public void addCondition(AbstractExecuteContext context, AbstractTag tag, Q qb) {
		String catalogid = tag.getAttribute("catalogid");
		String catalogalias = tag.getAttribute("catalogalias");
		String catalog = tag.getAttribute("catalog");
		String level = ObjectUtil.empty(tag.getAttribute("level")) ? "Current" : tag.getAttribute("level");
		ZCCatalog schema = null;
		List<Long> catalogids = TagCatalogConditionProviderService.getCatalogID(context, catalogid, catalogalias, catalog);
		// With no IDs only level Root is accepted and no condition is added, though the page-size
		// step below still runs; level is used nowhere else.
		if (ObjectUtil.empty(catalogids)) {
			if (!level.equalsIgnoreCase("Root")) {
				throw new TemplateRuntimeException(Lang.get("Contentcore.CatalogNoAssign"), tag);
			}
		} else {
			// Backwards iteration keeps remove(i) from shifting indices still to be checked.
			for (int i = catalogids.size() - 1; i >= 0; --i) {
				ZCCatalog catalogDAO = CatalogUtil.getDAO(catalogids.get(i));
				if (ObjectUtil.empty(catalogDAO)) {
					catalogids.remove(i);
				}
			}

			if (!ObjectUtil.notEmpty(catalogids) || catalogids.size() <= 0) {
				// Forces an empty result with page size 20 when no ID resolves to a catalog.
				qb.append(" and 1=2 ");
				context.setPageSize(20);
				return;
			}

			// Only the first remaining catalog is used; its ID must also have a ZCVirtualCatalog
			// row, which fill() loads, or the listing is forced empty.
			schema = CatalogUtil.getDAO(catalogids.get(0));
			ZCVirtualCatalog virtualCatalogDAO = new ZCVirtualCatalog();
			virtualCatalogDAO.setID(schema.getID());
			if (!virtualCatalogDAO.fill()) {
				qb.append(" and 1=2 ");
				context.setPageSize(20);
				return;
			}

			VirtualCatalogUtil.getQ(virtualCatalogDAO.getConditions(), qb);
		}

		// The page size comes from the catalog in the context's Catalog.ID; a zero or negative
		// stored size falls back to the site default, and an explicit pagesize attribute or a
		// non-paging enclosing tag skips this step.
		ZCCatalog curCatalog = CatalogUtil.getDAO(context.eval("Catalog.ID"));
		if (curCatalog != null && "true".equals(context.getCurrentTag().getAttribute("page"))
				&& ObjectUtil.empty(tag.getAttribute("pagesize"))) {
			int listPageSize = (int) curCatalog.getListPageSize();
			if (listPageSize > 0) {
				context.setPageSize(listPageSize);
			} else {
				context.setPageSize(DefaultListPageSize.getValue());
			}
		}

	}
}
