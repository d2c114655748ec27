// Stand-in for the host's TemplateContextUtil: a site's template variables.
package com.fenvoza.contentcore.template;

import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.Config;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCSite;

public class TemplateContextUtil {
	/**
	 * Site (the row, plus Language), Prefix (the site URL ending in "/", else "/" + Path + "/") and
	 * FrontAppContext.
	 */
	public static void addSiteVariables(long siteID, AbstractExecuteContext context) {
		ZCSite site = SiteUtil.getDAO(siteID);
		Mapx<String, Object> map = site.toCaseIgnoreMapx();
		map.put("Language", Lang.DEFAULT_LANGUAGE);
		context.addDataVariable("Site", map);
		String url = site.getURL();
		context.addDataVariable("Prefix", StringUtil.isEmpty(url) ? "/" + site.getPath() + "/" : url.endsWith("/") ? url : url + "/");
		context.addDataVariable("FrontAppContext", Config.getContextPath());
	}
}
