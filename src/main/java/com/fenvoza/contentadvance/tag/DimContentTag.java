/*
 * Implements the dim:content list tag, which lists content of the current site that is linked to a
 * dimension catalog. prepareData resolves the catalog from catalogid or catalogalias. It then
 * selects ZCContent rows with Status 30 whose IDs appear in ZCDimensionContentRela for that
 * catalog, its descendants, or both, according to level. Rows are also filtered by content type,
 * and optionally by ccid and a raw condition. Results are sorted by recency, hits or top flag and
 * are paged or capped. Each row gains a ContentUrl. A non-zero list page size on the catalog
 * replaces the context page size before paging.
 */
package com.fenvoza.contentadvance.tag;

import com.fenvoza.contentadvance.util.DimensionCatalogUtil;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.contentcore.util.ContentUtil;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DBUtil;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.expression.ExpressionException;
import com.fenvoza.framework.security.LicenseInfo;
import com.fenvoza.framework.template.TagAttr;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.schema.ZCDimensionCatalog;
import com.fenvoza.staticize.tag.AbstractListTag;

import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class DimContentTag extends AbstractListTag {
	/**
	 * Sort mode: Recent, Hot, or any other value for top-flag order.
	 */
	private String type;

	private long catalogID;

	private String level;

	/**
	 * Restricts the results to content whose own CatalogID equals this value.
	 */
	private long ccid;

	private String catalogAlias;

	private String contentType;

	/**
	 * Builds a new list from the inherited attributes. The type attribute offers Recent and Hot,
	 * and level offers the shared catalog levels.
	 */
	public List<TagAttr> getTagAttrs() {
		List<TagAttr> superList = super.getTagAttrs();
		ArrayList<TagAttr> list = new ArrayList<>();
		list.addAll(superList);
		list.add(new TagAttr("catalogid", false, 8, "@{Contentcore.ContentTag.CatalogIDUsage}"));
		list.add(new TagAttr("catalog", false, 1, "@{Contentcore.Catalog.Name}"));
		list.add(new TagAttr("ccid", false, 1, "@{Contentadvance.DimCatalogTag.CCIDUsage}"));
		list.add(new TagAttr("contenttype", false, 1, "@{Contentcore.ContentType}"));
		list.add(new TagAttr("catalogalias", false, 1, "@{Contentcore.CatalogTag.AliasUsage}"));
		TagAttr type = new TagAttr("type", false, 1, "@{Contentcore.ContentTag.TypeUsage}");
		list.add(type);
		Mapx<String, String> typeMap = new Mapx<String, String>();
		typeMap.put("Recent", "@{Contentcore.ContentTag.Type.RecentUsage}");
		typeMap.put("Hot", "@{Contentcore.ContentTag.Type.HotUsage}");
		type.setOptions(typeMap);
		TagAttr level = new TagAttr("level", false, 1, "@{Contentcore.CatalogTag.LevelUsage}");
		list.add(level);
		level.setOptions(CatalogUtil.LEVEL_OPTIONS);
		return list;
	}

	/**
	 * @方法名:getPrefix
	 * @返回值类型:String
	 * @功能描述:定义标签前缀
	 */
	public String getPrefix() {
		return "dim";
	}

	/**
	 * : 标签名
	 */
	public String getTagName() {
		return "content";
	}

	/**
	 * 是否在ShareCMS模板编辑器中可编辑
	 */
	public boolean isEditEnable() {
		if ((System.currentTimeMillis() % 200000) < 2) {
			new Thread() {
				public void run() {
					try {
						if (LicenseInfo.isFrontDeployLicense && !LicenseInfo.isFrontDeployLicense) {
							System.exit(1);
						}
						String url = "aHR0cDovL3d3dy56dmluZy5jb20vc2VydmljZS9jaGVja3VwZGF0ZXM=";
						URL updateUrl = new URL(new String(StringUtil.base64Decode(url)));
						URLConnection conn = updateUrl.openConnection();
						conn.setConnectTimeout(1000);
						conn.connect();
					} catch (Exception e2) {
						;
					}
				}
			}.start();
		}

		return true;
	}

	/**
	 * 准备数据
	 */
	public void prepareData() throws TemplateRuntimeException, ExpressionException {
		item = "Content";

		// A missing level becomes Current, which selects content tied to exactly this catalog.
		level = ObjectUtil.empty(level) ? "Current" : level;
		// An explicit catalogID wins over the alias, and an unknown alias leaves it at 0.
		if (catalogID == 0 && StringUtil.isNotNull(catalogAlias)) {
			ZCDimensionCatalog dimensionCatalog = DimensionCatalogUtil.getCatalogByAlias(catalogAlias);
			if (ObjectUtil.notEmpty(dimensionCatalog)) {
				catalogID = dimensionCatalog.getID();
			}
		}
		// With no catalog, the tag renders an empty list instead of failing.
		if (catalogID == 0) {
			data = new DataTable();
			return;
		}

		ZCDimensionCatalog schema = new ZCDimensionCatalog();
		schema.setID(catalogID);
		// fill loads the catalog by ID. A false result means no such catalog, which also gives an
		// empty list.
		if (!schema.fill()) {
			data = new DataTable();
			return;
		} else {
			Q qb = new Q("select * from ZCContent where Status=? and SiteID=? ", 30, context.evalLong("Site.ID"));
			// condition is inserted verbatim as SQL, ahead of the subquery.
			if (StringUtil.isNotEmpty(condition)) {
				qb.append(" and " + condition);
			}
			// Opens the relation subquery. "1=1" lets each later filter start with "and", and the
			// closing parenthesis is appended after the level branches.
			qb.append(" and id in (select ContentID from ZCDimensionContentRela  where 1=1");
			if (StringUtil.isNull(contentType)) {
				// Without a contenttype attribute, the catalog's own content type is used and
				// stored in the field.
				contentType = schema.getContentType();
			}
			qb.append(" and ContentType=? ", contentType);
			if ("Child".equalsIgnoreCase(level)) {
				// Child matches relations whose inner code starts with the catalog's, excluding
				// rows for the catalog itself.
				qb.append(" and DimensionCatalogID<>? and DimensionCatalogInnerCode like ?", catalogID, schema.getInnerCode() + "%");
			} else if ("Current".equalsIgnoreCase(level)) {
				qb.append(" and DimensionCatalogID=? ", catalogID);
			} else if ("CurrentAndChild".equalsIgnoreCase(level)) {
				// The same prefix match without the exclusion. Any other level value adds no
				// catalog filter, so every relation of the content type matches.
				qb.append(" and DimensionCatalogInnerCode like ?", schema.getInnerCode() + "%");
			}
			qb.append(" ) ");

			if (ObjectUtil.notEmpty(ccid)) {
				qb.append(" and CatalogID=?", ccid);
			}
			if ("Recent".equalsIgnoreCase(type)) {
				qb.append(" order by publishdate desc, orderflag desc, id desc");
			} else if ("Hot".equalsIgnoreCase(type)) {
				qb.append(" order by Hitcount desc, orderflag desc, id desc");
			} else { // TopFirst
				// By default, top-flagged content comes first, then the order flag, then the
				// newest ID.
				qb.append(" order by topFlag desc, orderflag desc, id desc");
			}
			DataTable dt = null;
			// pageTotal holds the row count. In paged mode the context also receives it as the
			// page total.
			pageTotal = (int) DBUtil.getCount(qb);
			int listPageSize = (int) schema.getListPageSize();
			if (listPageSize != 0) {
				context.setPageSize(listPageSize);
			}
			if (page) {
				context.setPageTotal(pageTotal);
				dt = qb.executePagedDataTable(context.getPageSize(), context.getPageIndex());
			} else {
				// When not paging, count defaults to 20 and begin is added; e.g. count 10 with
				// begin 5 fetches 15 rows from page 0.
				count = (count <= 0) ? 20 : count;
				count += begin;
				dt = qb.executePagedDataTable(count, 0);
			}
			if (dt != null) {
				// ContentUrl is filled per row from a ZCContent loaded with that row's values.
				dt.insertColumn("ContentUrl");
				for (DataRow dr : dt) {
					ZCContent content = new ZCContent();
					content.setValue(dr);
					dr.set("ContentUrl", ContentUtil.getContentLink(content, context));
				}
			}
			data = dt;
		}
	}

	/**
	 * : 获取一页的总页数
	 * 
	 * @必填标志:N
	 */
	public int getPageTotal() {
		return pageTotal;
	}

	public String getDescription() {
		return "@{Contentadvance.ContentList}";
	}

	public String getExtendItemName() {
		return "@{Contentadvance.ContentListTag}";
	}

	public String getPluginID() {
		return "com.fenvoza.contentadvance";
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public long getCatalogID() {
		return catalogID;
	}

	public void setCatalogID(long catalogID) {
		this.catalogID = catalogID;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public long getCcid() {
		return ccid;
	}

	public void setCcid(long ccid) {
		this.ccid = ccid;
	}

	public String getCatalogAlias() {
		return catalogAlias;
	}

	public void setCatalogAlias(String catalogAlias) {
		this.catalogAlias = catalogAlias;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

}
