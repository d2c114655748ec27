// Stand-in for the host's SearchParameters: builds one Lucene BooleanQuery plus paging.
package com.fenvoza.search;

import com.fenvoza.search.service.SearchService;

import org.apache.lucene.index.Term;
import org.apache.lucene.search.BooleanClause.Occur;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.MatchAllDocsQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.WildcardQuery;

public class SearchParameters {
	private final BooleanQuery query = new BooleanQuery();

	private final BooleanQuery fulltext = new BooleanQuery();

	private int pageSize = 20;

	private int pageIndex;

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void addEqualField(String field, String value, boolean must) {
		if (value != null) {
			addQuery(new TermQuery(new Term(field, value)), must);
		}
	}

	/**
	 * The fulltext fields form one required group: any one field holding every token matches.
	 */
	public void addFulltextFieldEx(String field, String keyword, boolean flag) {
		BooleanQuery q = tokens(field, keyword, false);
		if (q.clauses().size() > 0) {
			fulltext.add(q, Occur.SHOULD);
		}
	}

	public void addLikeField(String field, String value, boolean must) {
		addQuery(tokens(field, value, true), must);
	}

	/**
	 * A BooleanQuery with no clauses is skipped.
	 */
	public void addQuery(Query q, boolean must) {
		if (!(q instanceof BooleanQuery) || ((BooleanQuery) q).clauses().size() > 0) {
			query.add(q, must ? Occur.MUST : Occur.SHOULD);
		}
	}

	private static BooleanQuery tokens(String field, String text, boolean like) {
		BooleanQuery q = new BooleanQuery();
		if (text != null) {
			for (String t : SearchService.tokens(field, text)) {
				Term term = new Term(field, like ? "*" + t + "*" : t);
				q.add(like ? new WildcardQuery(term) : new TermQuery(term), Occur.MUST);
			}
		}
		return q;
	}

	public Query getQuery() {
		BooleanQuery q = (BooleanQuery) query.clone();
		if (fulltext.clauses().size() > 0) {
			q.add(fulltext, Occur.MUST);
		}
		return q.clauses().isEmpty() ? new MatchAllDocsQuery() : q;
	}
}
