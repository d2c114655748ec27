/*
 * Implements the dim:catalog list tag, which loads the visible catalogs of one dimension of the
 * current site, chosen by dimension code. prepareData first finds the dimension. It then filters
 * by level: root catalogs, the anchor catalog alone, its siblings, its children, or its subtree.
 * It adds an optional raw condition and a checked order clause, then fetches a page or a capped
 * count. The anchor comes from id, then alias, then the DimCatalog context variable, and is
 * published back to the context as DimCatalog. Each fetched row gets a 1-based _RowNo and a Link
 * from DimensionCatalogBL.
 */
package com.fenvoza.contentadvance.tag;

import com.fenvoza.contentadvance.bl.DimensionCatalogBL;
import com.fenvoza.contentadvance.util.DimensionCatalogUtil;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.framework.data.DBUtil;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.expression.ExpressionException;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.template.TagAttr;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCDimension;
import com.fenvoza.schema.ZCDimensionCatalog;
import com.fenvoza.staticize.tag.AbstractListTag;

import java.util.List;
import java.util.regex.Pattern;

/**
 * @Description:维度分类查询标签
 * @Project:contentadvance
 */
public class DimCatalogTag extends AbstractListTag {
	/**
	 * Matches one or more comma-separated plain identifiers, such as "OrderFlag, ID". Text like
	 * "ID desc" fails the match, and the sort is then skipped entirely, so only column names ever
	 * reach the ORDER BY text.
	 */
	private static final Pattern ORDER_COLUMNS = Pattern
			.compile("[A-Za-z_][A-Za-z0-9_]*(\\s*,\\s*[A-Za-z_][A-Za-z0-9_]*)*");

	/**
	 * Anchor catalog ID, where 0 means unset. prepareData overwrites this field with the ID it
	 * resolves from the alias or the context.
	 */
	private long id;

	private String alias;

	private String dimCode;

	private String type;

	private String orderby;

	private String orderflag;

	private String level;

	public List<TagAttr> getTagAttrs() {
		List<TagAttr> list = super.getTagAttrs();
		list.add(new TagAttr("id", false, 7, "@{Contentcore.CatalogTag.IDUsage}"));
		list.add(new TagAttr("alias", false, 1, "@{Contentcore.CatalogTag.AliasUsage}"));
		list.add(new TagAttr("dimCode", false, 1, "@{Contentadvance.DimensionCode}"));
		list.add(new TagAttr("type", false, 1, "@{Contentcore.CatalogTag.TypeUsage}"));
		list.add(new TagAttr("orderby", false, 1, "@{Contentadvance.DimCatalogTag.OrderFiledUsage}"));
		list.add(new TagAttr("orderflag", false, 1,
				"@{Contentadvance.DimCatalogTag.OrderTypeUsage}"));
		TagAttr level = new TagAttr("level", false, 1, "@{Contentcore.CatalogTag.LevelUsage}");
		list.add(level);
		level.setOptions(CatalogUtil.LEVEL_OPTIONS);
		return list;
	}

	@Override
	public void prepareData() throws TemplateRuntimeException, ExpressionException {
		// Rows reach the tag body under the item name DimCatalog.
		item = "DimCatalog";

		long siteID = context.evalLong("Site.ID");

		/* 根据站点和维度编码获取维度分类列表 */
		if (StringUtil.isNull(dimCode)) {
			// Without a dimension code, the method returns before any query, so this call never
			// sets data.
			return;
		}

		ZCDimension dim = new ZCDimension();
		dim.setCode(dimCode);
		dim.setSiteID(siteID);
		DAOSet<ZCDimension> dims = dim.query();
		if (ObjectUtil.empty(dims) || dims.size() <= 0) {
			// If several dimensions in the site share the code, the first one returned is used.
			return;
		}
		dim = dims.get(0);

		Q qb = new Q(
				"select * from ZCDimensionCatalog where VisibleFlag='Y' and SiteID=? and DimensionID=?", siteID, dim.getID());
		// Root ignores id and alias and lists the dimension's top-level catalogs.
		if ("Root".equalsIgnoreCase(level)) {
			qb.append(" and ParentID=0");
		} else {
			if (id == 0) {
				if (StringUtil.isNotEmpty(alias)) {
					ZCDimensionCatalog aliasCatalog = DimensionCatalogUtil.getCatalogByAlias(alias);
					id = aliasCatalog == null ? 0 : aliasCatalog.getID();
				} else {// id和alias都没指定的时候，上下文中的DimCatalog
					id = context.evalLong("DimCatalog.ID");
				}
				// An alias that matches nothing, or a missing context variable, leaves id at 0,
				// and the render fails here.
				if (ObjectUtil.empty(id)) {
					throw new TemplateRuntimeException(Lang.get("Contentcore.CatalogNoAssign"), this);
				}
			}
			ZCDimensionCatalog schema = DimensionCatalogUtil.getCatalogByID(id);

			if (schema == null) {
				throw new TemplateRuntimeException(Lang.get("Contentcore.CatalogNoAssign"), this);
			}

			// Publishes the anchor so the tag body and nested tags can read its fields.
			context.addDataVariable("DimCatalog", schema.toDataRow());
			if ("CurrentAndChild".equalsIgnoreCase(level)) {
				// Matches every catalog whose InnerCode starts with the anchor's, which includes
				// the anchor itself.
				qb.append(" and InnerCode like ?", schema.getInnerCode() + "%");
			} else if ("Current".equalsIgnoreCase(level)) {
				// Siblings are the catalogs that share the anchor's parent; the anchor is among
				// them.
				qb.append(" and ParentID=?", schema.getParentID());
			} else if ("Child".equalsIgnoreCase(level)) {
				qb.append(" and ParentID=?", schema.getID());
			} else { // this
				qb.append(" and ID=?", schema.getID());
			}
		}
		// condition goes into the SQL verbatim and is not bound as a parameter.
		if (ObjectUtil.notEmpty(condition)) {
			qb.append(" and ").append(condition);
		}
		// Reads the raw attribute map, not the orderby field. The sort is ascending unless
		// orderflag equals desc, ignoring case.
		String orderField = attributes.getString("orderby");
		if (StringUtil.isNotEmpty(orderField) && ORDER_COLUMNS.matcher(orderField.trim()).matches()) {
			orderField = orderField.trim();
			String ordertype = "asc";
			if ("desc".equalsIgnoreCase(attributes.getString("orderflag"))) {
				ordertype = "desc";
			}
			qb.append(" order by " + orderField + " " + ordertype);
		}

		// pageTotal holds the number of matching rows, not a number of pages.
		pageTotal = (int) DBUtil.getCount(qb);
		if (page) {
			data = qb.fetch(pageSize, context.getPageIndex());
		} else {
			// When not paging, count defaults to 20 and begin is added to it; e.g. count 5 with
			// begin 2 fetches the first 7 rows.
			count = (count <= 0) ? 20 : count;
			count += begin;
			data = qb.fetch(count, 0);
		}

		/* 设置栏目的_rowNo,Link变量 */
		if (!data.containsColumn("Link")) {
			data.insertColumn("Link");
			data.insertColumn("_RowNo");
		}
		for (int i = 0; i < data.getRowCount(); i++) {

			data.set(i, "_RowNo", i + 1);

			// Each row is copied into a schema object so the link builder can read its fields.
			ZCDimensionCatalog schema = new ZCDimensionCatalog();
			schema.setValue(data.getDataRow(i));

			String url = DimensionCatalogBL.getLink(schema, context);
			data.set(i, "Link", url);
		}
	}

	@Override
	public String getPrefix() {
		return "dim";
	}

	@Override
	public String getTagName() {
		return "catalog";
	}

	@Override
	public int getPageTotal() {
		return pageTotal;
	}

	@Override
	public String getDescription() {
		return "@{Contentcore.CmsCatalogTagDescription}";
	}

	@Override
	public String getExtendItemName() {
		return "@{Contentcore.CmsCatalogTagName}";
	}

	@Override
	public String getPluginID() {
		return "com.fenvoza.contentcore";
	}

	public boolean isEditEnable() {
		return true;
	}

	public String getEditURL() {
		return "contentcore/templateeditor/tags/cmsCatalogTag.zhtml";
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getDimCode() {
		return dimCode;
	}

	public void setDimCode(String dimCode) {
		this.dimCode = dimCode;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getOrderby() {
		return orderby;
	}

	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}

	public String getOrderflag() {
		return orderflag;
	}

	public void setOrderflag(String orderflag) {
		this.orderflag = orderflag;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}
}
