// Stand-in for the host's DataListAction: a paged list bound by a UI method (PageSize, PageIndex from 0).
package com.fenvoza.framework.ui.control;

import com.fenvoza.framework.Current;
import com.fenvoza.framework.data.DBUtil;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;

public class DataListAction {
	private final int pageSize;

	private final int pageIndex;

	private long total = -1;

	private DataTable data;

	public DataListAction() {
		int size = Current.getRequest().getInt("PageSize");
		pageSize = size > 0 ? size : 20;
		pageIndex = Math.max(0, Current.getRequest().getInt("PageIndex"));
	}

	public void bindData(Q q) {
		setTotal(q);
		data = q.fetch(pageSize, pageIndex);
	}

	public void bindData(DataTable dt) {
		data = dt;
	}

	public void setTotal(Q q) {
		total = DBUtil.getCount(q);
	}

	public void setTotal(long total) {
		this.total = total;
	}

	public long getTotal() {
		return total;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public DataTable getDataSource() {
		return data;
	}
}
