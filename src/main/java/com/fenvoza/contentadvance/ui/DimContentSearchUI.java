/*
 * Front-end search over content filtered by dimension catalogs. search copies the decoded keyword
 * and a packed summary of every DimCatalog_ parameter back into the request, then renders the
 * interactive template. listBind reads that summary as DimCatalogAll, builds full-text and like
 * filters, and passes them to DimensionCatalogBL.getContent. URLs in the result are resolved, and
 * outside preview they get an http scheme when they have none.
 */
package com.fenvoza.contentadvance.ui;

import com.fenvoza.contentadvance.bl.DimensionCatalogBL;
import com.fenvoza.contentcore.template.Interactive;
import com.fenvoza.contentcore.template.types.InteractiveTemplate;
import com.fenvoza.contentcore.util.InternalURLUtil;
import com.fenvoza.contentcore.util.TemplateUtil;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.User;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.core.handler.ZAction;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.ServletUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.search.SearchParameters;

/**
 * 维度栏目搜索UI
 */
public class DimContentSearchUI extends UIFacade {
	
	@Priv(login = false)
	@Alias(value = "dimcontent/search")
	@Interactive("contentadvance/template/dimcontent_search.template.html")
	public void search(ZAction za) {
		long siteID = $L("SiteID");
		InteractiveTemplate tt = new InteractiveTemplate();
		AbstractExecuteContext context = tt.getContext(siteID, User.isLogin());
		//中文编码URL过滤标记
		if(StringUtil.isNotNull($V("KeyWord"))){
			// The keyword is re-read from the raw query string so that Chinese characters encoded
			// in the URL are kept. It is then stored decoded as URLKeyWord.
			String keyWord = ServletUtil.getChineseParameter(Request.getQueryString(), "KeyWord");
			Request.put("URLKeyWord", StringUtil.urlDecode(keyWord));
		}
		//获取所有的包含字符串
		StringBuilder selectCatalogIDs = new StringBuilder();
		for(String key:Request.keySet()){
			// Each selected dimension becomes key=,values,| so every value sits between commas.
			// For example, DimCatalog_3 with value a,b gives DimCatalog_3=,a,b,|
			if(key.startsWith("DimCatalog_")){
				selectCatalogIDs.append(key).append("=,");
				String value = $V(key);
				selectCatalogIDs.append(value);
				if(!value.endsWith(",")){
					selectCatalogIDs.append(",");
				}
				selectCatalogIDs.append("|");
			}
		}

		Request.put("DimCatalogAll", selectCatalogIDs.toString());
		
		String searchUrl = context.eval("FrontAppContext") + "dimcontent/search";
		
		context.addDataVariable("SearchUrl", searchUrl);
		TemplateUtil.invokeInteractiveTemplate(context, za);
	}
	
	@Priv(login = false)
	@Alias(value = "DimContentSearch.ListBind")
	public DataTable listBind(AbstractExecuteContext context) {
		String catalogs = $V("DimCatalogAll");
		String contentType = $V("ContentType");
		SearchParameters sps  =  new SearchParameters();
		
		if(StringUtil.isNotNull($V("KeyWord"))){
			String keyword = ServletUtil.getChineseParameter(Request.getQueryString(),"KeyWord");
			sps.addFulltextFieldEx("Title", keyword, false);
			sps.addFulltextFieldEx("Content", keyword, false);
			sps.addFulltextFieldEx("_Keyword", keyword, true);
		}
		for(String key:Request.keySet()){
			String name = null;
			if(key.startsWith("DimCatalog_")){
				if(StringUtil.isNotNull($V(key))){
					// A comma-separated value adds one like filter on DIMENSIONCATALOGNAMECOLUMN
					// per inner code, using the name looked up for that code, with the flag false.
					// A single value adds one such filter with the flag true.
					if($V(key).indexOf(",")!=-1){
						String[] arr = $V(key).split(",");
						for(String element : arr){
							Q q = new Q("Select Name from zcdimensioncatalog where innercode = ?", element);
							name =  q.executeString();
							
							sps.addLikeField("DIMENSIONCATALOGNAMECOLUMN", name, false);
						}
					}else{
						Q q = new Q("Select Name from zcdimensioncatalog where innercode = ?", $V(key));
						name =  q.executeString();
						sps.addLikeField("DIMENSIONCATALOGNAMECOLUMN", name, true);
					}
				}else{
					sps.addLikeField("DIMENSIONCATALOGNAMECOLUMN", name, true);
				}
			}
		}
		DataTable dt = DimensionCatalogBL.getContent(sps, catalogs, contentType, context);
		
		// A null or empty result is replaced by an empty table, so the URL loop and the caller
		// always get a table.
		if (ObjectUtil.empty(dt)) {
			dt = new DataTable();
		}
		
		for(DataRow dr : dt){
			dr.set("URL", InternalURLUtil.getActualURL(dr.getString("URL"), context));
			if(!context.isPreview() && !dr.getString("URL").startsWith("http://") && !dr.getString("URL").startsWith("https://")){
				dr.set("URL","http://"+dr.getString("URL"));
			}
		}
		
		return dt;
	}
	
}
