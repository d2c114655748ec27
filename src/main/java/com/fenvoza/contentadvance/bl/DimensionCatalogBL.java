/*
 * Static helpers for dimension catalogs: lookup maps keyed by ID, alias, name or inner code, page
 * links, index values for content and search by dimension. getContentDim and getContentDimCatalog
 * produce the values that AddContentIndexFieldsAction writes under INDEX_PREFIX plus dimension ID
 * and under CATALOGNAMEINDEX_PREFIX. getContent searches those same fields with "*,code,*"
 * wildcards, so the comma-wrapped value format has to stay in step between indexing and search.
 */
package com.fenvoza.contentadvance.bl;

import com.fenvoza.contentadvance.util.DimensionCatalogUtil;
import com.fenvoza.framework.collection.CacheMapx;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCDimensionCatalog;
import com.fenvoza.schema.ZCDimensionContentRela;
import com.fenvoza.search.SearchParameters;
import com.fenvoza.search.SearchResult;
import com.fenvoza.search.service.SearchService;

import org.apache.lucene.index.Term;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.WildcardQuery;

public class DimensionCatalogBL {
	
	public static final String INDEX_PREFIX ="DIMENSIONCOLUMN_";
	public static final String CATALOGNAMEINDEX_PREFIX ="DIMENSIONCATALOGNAMECOLUMN";
	/**
	 * The prefix is cut from each condition key in getContent to leave the dimension ID.
	 */
	public static final String DIMCATALOG_SEARCH_PREFIX ="DimCatalog_";
	
	/**
	 * Every cache builder takes its catalogs from one getDimCatalogSet call, so each map holds
	 * only what that single query returns; an empty result gives an empty map.
	 */
	public static CacheMapx<String,Object> getTypeIDCache(int pageSize){
		CacheMapx<String,Object> cacheMapx = new CacheMapx<String,Object>();
		DAOSet<ZCDimensionCatalog> set = getDimCatalogSet(pageSize);
		if(!ObjectUtil.empty(set)&& set.size()>0){
			for(int i=0;i<set.size();i++){
				cacheMapx.put(String.valueOf(set.get(i).getID()), set.get(i));
			}
			return cacheMapx;
		}
		return cacheMapx;
	}
	
	public static CacheMapx<String,Object> getTypeCodeCache(int pageSize){
		CacheMapx<String,Object> cacheMapx = new CacheMapx<String,Object>();
		DAOSet<ZCDimensionCatalog> set = getDimCatalogSet(pageSize);
		if(!ObjectUtil.empty(set)&& set.size()>0){
			for(int i=0;i<set.size();i++){
				cacheMapx.put(String.valueOf(set.get(i).getAlias()), set.get(i));
			}
			return cacheMapx;
		}
		return cacheMapx;
		
	}
	
	public static CacheMapx<String,Object> getTypeNameCache(int pageSize){
		CacheMapx<String,Object> cacheMapx = new CacheMapx<String,Object>();
		DAOSet<ZCDimensionCatalog> set = getDimCatalogSet(pageSize);
		if(!ObjectUtil.empty(set)&& set.size()>0){
			for(int i=0;i<set.size();i++){
				cacheMapx.put(String.valueOf(set.get(i).getName()), set.get(i));
			}
			return cacheMapx;
		}
		return cacheMapx;
		
	}
	
	public static CacheMapx<String,Object> getTypeInnerCodeCache(int pageSize){
		CacheMapx<String,Object> cacheMapx = new CacheMapx<String,Object>();
		DAOSet<ZCDimensionCatalog> set = getDimCatalogSet(pageSize);
		if(!ObjectUtil.empty(set)&& set.size()>0){
			for(int i=0;i<set.size();i++){
				cacheMapx.put(String.valueOf(set.get(i).getInnerCode()), set.get(i));
			}
			return cacheMapx;
		}
		return cacheMapx;
		
	}
	
	public static DAOSet<ZCDimensionCatalog> getDimCatalogSet(int pageSize) {
		ZCDimensionCatalog dao = new ZCDimensionCatalog();
		return dao.query(pageSize, 0);
	}
	
	/**
	 * Preview and interactive contexts link to the front application by ID; otherwise the static
	 * URL is Prefix, catalog path, "index" and the extension from getStaticFileType.
	 */
	public static String getLink(ZCDimensionCatalog dao, AbstractExecuteContext context) {
		boolean isPreview = context.isPreview();
		
		if (isPreview) {
			return context.eval("FrontAppContext")+ "dimension/catalog/preview?ID=" + dao.getID();
		} else if (context.isInteractive()) {
			return context.eval("FrontAppContext")+ "dimension/catalog/show?ID=" + dao.getID();
		} else {
			return context.eval("Prefix") + dao.getPath() + "index"+ DimensionCatalogUtil.getStaticFileType(dao);
		}
	}
	
	/**
	 * Returns null when contentID is not positive, contentType is blank or no relations exist.
	 * Otherwise one entry per dimension, keyed INDEX_PREFIX plus dimension ID, holds ",c1,c2,"
	 * built from that dimension's related inner codes.
	 */
	public static Mapx<String, Object> getContentDim(long contentID,String contentType) {
		if(contentID>0 && !StringUtil.isNull(contentType)) {
			ZCDimensionContentRela rela = new ZCDimensionContentRela();
			rela.setContentID(contentID);
			rela.setContentType(contentType);
			DAOSet<ZCDimensionContentRela> relaSet = rela.query();
			if(!ObjectUtil.empty(relaSet)&&relaSet.size()>0) {
				Mapx<String, Object> map=new Mapx<String, Object>();
				for (ZCDimensionContentRela r:relaSet) {
					String key=INDEX_PREFIX+r.getDimesionID();
					if(map.containsKey(key)) {
						String value = map.getString(key)+r.getDimensionCatalogInnerCode()+",";
						map.put(key,value);
					}else {
						map.put(key, ","+r.getDimensionCatalogInnerCode()+",");
					}
				}
				for (String key : map.keySet()) {
					String value = map.getString(key);
					String[] split = value.split(",");
					// The leading comma gives an empty first element; it has length 0, so the
					// prefix loop below does nothing for it.
					if(split.length<2) {
						continue;
					}
					// 补充每个内部编码的各级上级编码（每级6位）
					StringBuilder sb=new StringBuilder(map.getString(key));
					for (String code: split) {
						int length = code.length();
						// Each code adds every prefix that is a whole number of levels long. A
						// code made of two level-length parts A and B turns ",AB," into ",AB,A,",
						// so a search for A also finds content filed under AB.
						for (int i = 1; i*ContentAdvanceBL.innerCodeLength <= length; i++) {
							String substring = code.substring(0, i*ContentAdvanceBL.innerCodeLength);
							// The comma-wrapped check avoids duplicates; the full code is already
							// present, and any tail shorter than one level is never added on its
							// own.
							if(sb.indexOf(","+substring+",")<0) {
								sb.append(substring);
								sb.append(",");
							}
						}
					}
					map.put(key, sb.toString());
				}
				return map;
			}else {
				return null;
			}
		}else {
			return null;
		}
	}

	/**
	 * Same null rules as getContentDim. The names of all linked dimension catalogs are joined with
	 * no separator, so "Red" and "Large" give "RedLarge".
	 */
	public static Mapx<String, Object> getContentDimCatalog(long contentID,String contentType) {
		if(contentID>0 && !StringUtil.isNull(contentType)) {
			Q qb = new Q("Select DC.Name from ZCDimensionCatalog DC,ZCDimensionContentRela DR where DC.ID=DR.DimensionCatalogID and DR.ContentID=? and DR.ContentType=?", contentID,contentType);
			DataTable dt = qb.executeDataTable();
			if(!ObjectUtil.empty(dt) && dt.getRowCount() >0) {
				Mapx<String, Object> map=new Mapx<String, Object>();
				StringBuilder sb=new StringBuilder("");
				for (DataRow r:dt) {
					String value = r.getString("Name");
					sb.append(value);
				}
				map.put(CATALOGNAMEINDEX_PREFIX, sb.toString());
				return map;
			}else {
				return null;
			}
		}else {
			return null;
		}
	}
	
	/**
	 * innerCodes has the form "DimCatalog_5=c1,c2|DimCatalog_7=c3". Each segment becomes one
	 * BooleanQuery whose codes are SHOULD clauses, and each such query is passed to sps.addQuery.
	 * "DimCatalog_5=A" searches field DIMENSIONCOLUMN_5 for "*,A,*".
	 */
	public static DataTable getContent(SearchParameters sps, String innerCodes,	String contentType, AbstractExecuteContext context) {
		if (sps == null) {
			sps = new SearchParameters();
		}
		// Paging is copied only when the context has a positive page size and a non-negative
		// index; otherwise sps keeps its own settings.
		if (context.getPageSize() > 0 && context.getPageIndex() >= 0) {
			sps.setPageSize(context.getPageSize());
			sps.setPageIndex(context.getPageIndex());
		}
		sps.addEqualField("ContentType", contentType, true);
		if(StringUtil.isNotNull(innerCodes)) {
			String dimAndInnerCodes[] = innerCodes.split("\\|");
			for (String dimAndInnercode : dimAndInnerCodes) {
				if(!StringUtil.isNull(dimAndInnercode)) {
					// A segment without "=" or with an empty code part leaves idAndCodes one
					// element long, so idAndCodes[1] throws.
					String idAndCodes[] = dimAndInnercode.split("=");
					String dimID = idAndCodes[0].substring(DIMCATALOG_SEARCH_PREFIX.length());
					String value = idAndCodes[1];
					if(!StringUtil.isNull(value)) {
						BooleanQuery subQuery = new BooleanQuery();
						for (String innerCode : value.split(",")) {
							if(StringUtil.isNotNull(innerCode)) {
								WildcardQuery q = new WildcardQuery(new Term(INDEX_PREFIX+dimID,"*,"+innerCode+",*"));
								subQuery.add(q, BooleanClause.Occur.SHOULD);
							}
						}
						sps.addQuery(subQuery,true);
					}
				}
			}
		}
		SearchResult sr = SearchService.search(sps,true);
		// The hit total goes to the context for paging and only the current page's rows are
		// returned.
		context.setPageTotal(sr.Total);
		return sr.Data;
	}
	
}
