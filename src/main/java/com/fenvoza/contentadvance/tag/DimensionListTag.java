/*
 * Implements the dim:dims list tag, which returns the open dimensions (IsOpen "Y") of the current
 * site, newest ID first. Results can be filtered by content type and a raw condition. With a
 * positive pagesize attribute, it counts the rows, computes PageTotal and publishes it to the
 * context, then fetches the requested page; otherwise it fetches every row. An empty or missing
 * result becomes an empty DataTable.
 */
package com.fenvoza.contentadvance.tag;

import com.fenvoza.framework.data.DBUtil;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.expression.ExpressionException;
import com.fenvoza.framework.template.TagAttr;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;
import com.fenvoza.framework.utility.LogUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.staticize.tag.AbstractListTag;

import java.util.List;

public class DimensionListTag extends AbstractListTag {
	private String contentType;

	public List<TagAttr> getTagAttrs() {
		List<TagAttr> list = super.getTagAttrs();
		list.add(new TagAttr("contentType", false, 1, "@{Contentcore.ContentType}"));
		return list;
	}

	@Override
	public String getExtendItemName() {
		return "@{Contentadvance.DimensionList}";
	}

	@Override
	public void prepareData() throws TemplateRuntimeException, ExpressionException {
		item = "Dimension";

		long siteID = context.evalLong("Site.ID");
		// Without a site in the context, the tag logs a message and renders an empty list.
		if (siteID == 0) {
			LogUtil.info("模板上下文中没有注册当前站点的信息,无法进行标签的解析!请检查模板的注册!");
			data = new DataTable();
			return;
		}
		Q qb = new Q("select * from ZCDimension where SiteID=?", siteID);
		qb.append(" and IsOpen=?", "Y");
		if (StringUtil.isNotNull(contentType)) {
			qb.append(" and ContentType=?", contentType);
		}
		if (ObjectUtil.notEmpty(condition)) {
			// condition is appended verbatim as SQL.
			qb.append(" and ").append(condition);
		}
		qb.append(" order by ID desc");
		int pageSize = attributes.getInt("pagesize");
		if (pageSize > 0) {
			int total = (int) DBUtil.getCount(qb);

			// Ceiling division with a minimum of one page: at size 10, 0 rows gives 1, 20 rows
			// gives 2 and 21 rows gives 3.
			pageTotal = total / pageSize;
			if ((total % pageSize) != 0 || pageTotal == 0) {
				pageTotal += 1;
			}
			context.addDataVariable("PageTotal", pageTotal);

			// Request.PageIndex is taken as 1-based and turned into 0-based; 1 becomes 0, and 0
			// stays 0.
			int pageIndex = context.evalInt("Request.PageIndex");
			if (pageIndex > 0) {
				pageIndex--;
			}
			data = qb.fetch(pageSize, pageIndex);
		} else {
			data = qb.fetch();
		}
		// A null or empty fetch is replaced, so the tag body always iterates over a real table.
		if (null == data || data.getRowCount() <= 0) {
			data = new DataTable();
		}
	}

	@Override
	public int getPageTotal() {
		return pageTotal;
	}

	@Override
	public String getPrefix() {
		return "dim";
	}

	@Override
	public String getTagName() {
		return "dims";
	}

	@Override
	public String getPluginID() {
		return "com.fenvoza.contentadvance";
	}

	@Override
	public String getDescription() {
		return "@{Contentadvance.DimensionList}";
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

}
