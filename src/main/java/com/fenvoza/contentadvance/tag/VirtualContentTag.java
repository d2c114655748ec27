/*
 * Template list tag that fills its data table with content chosen by a virtual catalog's stored
 * conditions. The template engine sets catalogID through the attribute declared in getTagAttrs.
 * prepareData then loads the catalog row and asks ContentConditionService first for a total count,
 * then for either one page or a leading block of rows. An unset or unknown catalog yields an empty
 * table.
 */
package com.fenvoza.contentadvance.tag;

import com.fenvoza.block.service.ContentConditionService;
import com.fenvoza.contentcore.service.TagCatalogConditionProviderService;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.template.TagAttr;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;
import com.fenvoza.schema.ZCVirtualCatalog;
import com.fenvoza.staticize.tag.AbstractListTag;

import java.util.List;

/**
 * 虚拟栏目内容列表标签
 */
public class VirtualContentTag extends AbstractListTag {

	private long catalogID;

	public List<TagAttr> getTagAttrs() {
		List<TagAttr> list = super.getTagAttrs();
		list.add(new TagAttr("catalogID", false, 8, "@{Contentcore.ContentTag.CatalogIDUsage}"));
		return list;
	}

	public String getPrefix() {
		return "vir";
	}

	public String getTagName() {
		return "content";
	}

	public boolean isEditEnable() {
		return true;
	}

	public void prepareData() throws TemplateRuntimeException {
		item = "Content";
		// Zero means the attribute was not given. Both that case and an ID with no matching
		// catalog row leave an empty table, so the render does not fail.
		if (catalogID == 0) {
			data = new DataTable();
			return;
		}
		ZCVirtualCatalog schema = new ZCVirtualCatalog();
		schema.setID(catalogID);
		if (!schema.fill()) {
			data = new DataTable();
			return;
		}

		TagCatalogConditionProviderService.prepareCatalog(new Q(), this);
		DataTable dt = new DataTable();
		// The count is taken before the branch, so getPageTotal reports it even when paging is
		// off.
		pageTotal = ContentConditionService.getInstance().getDataCount(schema.getConditions(), schema.getSiteID(),
				false, true);
		if (page) {
			context.setPageTotal(pageTotal);
			dt = ContentConditionService.getInstance().getListDataTable(context, schema.getConditions(),
					schema.getSiteID(), context.getPageSize(), context.getPageIndex(), true);
		} else {
			// Without paging, rows from index 0 up to begin+count are fetched, and count defaults
			// to 20. For example, count 0 and begin 5 fetch 25 rows, so the block reaches past the
			// first begin rows.
			count = count <= 0 ? 20 : count;
			count = count + begin;
			dt = ContentConditionService.getInstance().getListDataTable(context, schema.getConditions(),
					schema.getSiteID(), count, 0, true);
		}
		data = dt;
	}

	public int getPageTotal() {
		return pageTotal;
	}

	@Override
	public String getDescription() {
		return "@{Contentadvance.ContentList}";
	}

	@Override
	public String getExtendItemName() {
		return "@{Contentadvance.ContentListTag}";
	}

	@Override
	public String getPluginID() {
		return "com.fenvoza.contentadvance";
	}

	public long getCatalogID() {
		return catalogID;
	}

	public void setCatalogID(long catalogID) {
		this.catalogID = catalogID;
	}

}
