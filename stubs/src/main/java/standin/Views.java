// Stand-in host: renders a .zhtml view from the classpath with the request's and the current site's variables.
package standin;

import com.fenvoza.contentcore.ContentCorePlugin;
import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.template.TemplateContextUtil;
import com.fenvoza.contentcore.util.TemplateUtil;
import com.fenvoza.framework.data.DataCollection;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.staticize.template.TemplateContext;

public class Views {
	public static String render(String path, DataCollection request) {
		AbstractExecuteContext context = new TemplateContext(ContentCorePlugin.getStaticizeContext());
		request.forEach(context::addDataVariable);
		context.addDataVariable("Request", request);
		TemplateContextUtil.addSiteVariables(SiteBL.getCurrentSite(), context);
		return TemplateUtil.render(path, context);
	}
}
