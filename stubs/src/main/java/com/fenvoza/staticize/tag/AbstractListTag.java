// Stand-in for the host's list tag base: prepareData fills data, the body repeats once per row.
package com.fenvoza.staticize.tag;

import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.expression.ExpressionException;
import com.fenvoza.framework.template.AbstractTag;
import com.fenvoza.framework.template.TagAttr;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public abstract class AbstractListTag extends AbstractTag {
	protected String item;

	protected DataTable data;

	protected int count;

	protected int begin;

	protected boolean page;

	protected int pageSize;

	protected int pageTotal;

	protected String condition;

	public abstract void prepareData() throws TemplateRuntimeException, ExpressionException;

	public List<TagAttr> getTagAttrs() {
		List<TagAttr> list = new ArrayList<TagAttr>();
		list.add(new TagAttr("page", false, 1, "true: a paged list"));
		list.add(new TagAttr("pagesize", false, 8, "rows per page"));
		list.add(new TagAttr("count", false, 8, "rows to list"));
		list.add(new TagAttr("begin", false, 8, "first row, from 0"));
		list.add(new TagAttr("condition", false, 1, "extra SQL condition"));
		return list;
	}

	public int getPageTotal() {
		return pageTotal;
	}

	public void setPage(boolean page) {
		this.page = page;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setBegin(int begin) {
		this.begin = begin;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	/**
	 * Rows begin to count-1 (count as the tags leave it, 0 for all), the row as variable item.
	 */
	@Override
	public String execute(String body, UnaryOperator<String> renderer) throws ExpressionException {
		if (pageSize > 0) {
			context.setPageSize(pageSize);
		} else {
			pageSize = context.getPageSize();
		}
		prepareData();
		if (page && context.getPageTotal() == 0) {
			context.setPageTotal(getPageTotal());
		}
		if (data == null) {
			return "";
		}
		Object old = context.getValue(item);
		StringBuilder sb = new StringBuilder();
		int end = count > 0 ? Math.min(count, data.getRowCount()) : data.getRowCount();
		for (int i = begin; i < end; i++) {
			context.addDataVariable(item, data.getDataRow(i));
			context.addDataVariable("_RowNo", i + 1);
			sb.append(renderer.apply(body));
		}
		context.addDataVariable(item, old);
		return sb.toString();
	}
}
