/*
 * Renders a breadcrumb for a dimension catalog: an optional home link, then a link for each
 * ancestor down to the catalog, joined by spliter. onTagStart fills in defaults, writes the HTML
 * straight to the page output, and returns 0 so the tag body is not read. getCatalogLink recurses
 * up the ParentID chain, so the root link is written first. Links point to the preview endpoint in
 * preview mode and come from DimensionCatalogBL otherwise.
 */
package com.fenvoza.contentadvance.tag;

import com.fenvoza.contentadvance.bl.DimensionCatalogBL;
import com.fenvoza.contentadvance.util.DimensionCatalogUtil;
import com.fenvoza.framework.Config;
import com.fenvoza.framework.expression.ExpressionException;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.template.TagAttr;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCDimensionCatalog;
import com.fenvoza.staticize.tag.SimpleTag;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:维度分类位置标签
 * @Project:contentadvance
 */
public class DimPositionTag extends SimpleTag {
	/**
	 * 栏目ID
	 */
	private long catalog;

	/**
	 * 栏目分隔符
	 */
	private String spliter;

	/**
	 * 是否显示首页
	 */
	private boolean home;

	/**
	 * 首页名称
	 */
	private String homeName;

	public List<TagAttr> getTagAttrs() {
		ArrayList<TagAttr> list = new ArrayList<>();
		list.add(new TagAttr("catalog", true, 8, "@{Contentcore.PositionTag.CatalogUsage}"));
		list.add(new TagAttr("spliter", false, 1, "@{Contentcore.PositionTag.SpliterUsage}"));
		list.add(new TagAttr("home", false, 1, "@{Contentcore.PositionTag.HomeUsage}"));
		list.add(new TagAttr("homeName", false, 1, "@{Contentcore.PositionTag.HomeNameUsage}"));
		return list;
	}

	/**
	 * 执行标签 默认返回0，0表示不需要读取标签内部内容
	 */
	@Override
	public int onTagStart() throws TemplateRuntimeException, ExpressionException {

		if (StringUtil.isEmpty(spliter)) {
			// The default separator is already HTML-escaped because it is written straight into
			// markup.
			spliter = " &gt; ";
		}

		if (catalog == 0) {
			// Without the attribute, Catalog.ID from the context is used; if that is 0 as well,
			// nothing is written.
			catalog = context.evalLong("Catalog.ID");
		}

		if (catalog != 0) {
			// If the ID matches no catalog, getCatalogLink returns an empty string, so only the
			// home link and a trailing separator appear when home is set.
			ZCDimensionCatalog schema = DimensionCatalogUtil.getCatalogByID(catalog);
			StringBuilder position = new StringBuilder();
			if (home) {
				position.append("<a class='postion' href='");
				// Preview links go to the site preview page with the site ID, while published
				// pages use the Prefix variable.
				if (context.isPreview()) {
					position.append(context.eval("FrontAppContext")).append("site/preview?ID=")
							.append(context.eval("Site.ID"));
				} else {
					position.append(context.eval("Prefix"));
				}
				// The default name is the localized Contentcore.Index text for the site's
				// language. It is stored in the field, so later calls reuse it.
				homeName = StringUtil.isEmpty(homeName) ? Lang.get(context.eval("Site.Language"), "Contentcore.Index")
						: homeName;
				position.append("'>").append(homeName).append("</a>").append(spliter);
			}
			position.append(getCatalogLink(schema));
			pageContext.getOut().write(position.toString());
		}
		return 0;
	}

	/**
	 * For a chain A > B > C, calling this on C builds A, then B, then appends C, giving "A sep B
	 * sep C". A parent ID that resolves to nothing ends the chain with an empty string.
	 */
	private String getCatalogLink(ZCDimensionCatalog catalog) {
		if (ObjectUtil.empty(catalog)) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		if (catalog.getParentID() > 0) {
			sb.append(getCatalogLink(DimensionCatalogUtil.getCatalogByID(catalog.getParentID())));
		}
		// The separator is added only when ancestor links come before this one, so the root link
		// has none in front of it.
		sb.append(sb.length() > 0 ? spliter : "");
		sb.append("<a class='postion' href='");

		// 取出动态地址
		if (context.isPreview()) {
			// In preview mode, links use the dynamic preview endpoint with the catalog ID instead
			// of a published link.
			sb.append(Config.getContextPath() + "dimension/catalog/preview?ID=" + catalog.getID());
		} else {
			sb.append(DimensionCatalogBL.getLink(catalog, context));
		}
		sb.append("'>").append(catalog.getName()).append("</a>");
		return sb.toString();
	}

	/**
	 * 标签前缀
	 */
	public String getPrefix() {
		return "dim";
	}

	/**
	 * 标签名
	 */
	public String getTagName() {
		return "position";
	}

	/**
	 * 标签描述
	 */
	public String getDescription() {
		return "@{Contentcore.CurrentLocation}";
	}

	/**
	 * : 标签对外名称
	 */
	public String getExtendItemName() {
		return "@{Contentadvance.DimPositionTagName}";
	}

	/**
	 * 隶属的插件ID
	 */
	public String getPluginID() {
		return "com.fenvoza.contentadvance";
	}

	public long getCatalog() {
		return catalog;
	}

	public void setCatalog(long catalog) {
		this.catalog = catalog;
	}

	public String getSpliter() {
		return spliter;
	}

	public void setSpliter(String spliter) {
		this.spliter = spliter;
	}

	public boolean isHome() {
		return home;
	}

	public void setHome(boolean home) {
		this.home = home;
	}

	public String getHomeName() {
		return homeName;
	}

	public void setHomeName(String homeName) {
		this.homeName = homeName;
	}
}
