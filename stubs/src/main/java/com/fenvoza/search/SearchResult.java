// Stand-in for the host's SearchResult: the hit count and one page of stored fields.
package com.fenvoza.search;

import com.fenvoza.framework.data.DataTable;

public class SearchResult {
	public int Total;

	public DataTable Data = new DataTable();
}
