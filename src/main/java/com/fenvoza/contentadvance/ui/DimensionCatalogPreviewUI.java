/*
 * Renders a dimension catalog page, either as a logged-in preview or as a public show page.
 * generate loads the catalog and picks its index template, or else its list template. It resolves
 * that template under the site root and executes it through the template type registered for it,
 * writing straight to the response. A missing catalog, template setting or template type ends in a
 * localized message instead of page output.
 */
package com.fenvoza.contentadvance.ui;

import com.fenvoza.contentcore.ContentCorePlugin;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.Config;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.core.handler.ZAction;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCDimensionCatalog;
import com.fenvoza.staticize.template.ITemplateType;
import com.fenvoza.staticize.template.TemplateInstance;

public class DimensionCatalogPreviewUI extends UIFacade {

	@Priv
	@Alias("dimension/catalog/preview")
	public void preview(ZAction za) {
		generate(za, true);
	}

	@Priv(login = false)
	@Alias("dimension/catalog/show")
	public void show(ZAction za) {
		generate(za, false);
	}

	public void generate(ZAction za, boolean preview) {
		long catalogID = $L("ID");
		if (catalogID == 0) {
			za.writeHTML(Lang.get("Contentcore.NotFindCatalog"));
			return;
		}
		ZCDimensionCatalog catalog = new ZCDimensionCatalog();
		catalog.setID(catalogID);
		if (!catalog.fill()) {
			za.writeHTML(Lang.get("Contentcore.NotFindCatalog"));
			return;
		}
		String indexTemplate = catalog.getIndexTemplate();
		if (ObjectUtil.empty(indexTemplate)) {
			indexTemplate = catalog.getListTemplate();
		}
		if (ObjectUtil.empty(indexTemplate)) {
			za.writeHTML(Lang.get("Contentcore.NoSetIndexOrListTemplate"));
			return;
		}
		String platformID = $V("platformID");

		// PageIndex is one-based in the URL and zero-based for the template. A value of 0 or 1
		// maps to page 0, and 3 maps to page 2.
		int pageIndex = Math.max(Current.getRequest().getInt("PageIndex") - 1, 0);
		long id = catalog.getID();
		indexTemplate = SiteUtil.getSiteRoot(catalog.getSiteID(), platformID) + indexTemplate;
		try {
			TemplateInstance tpl = ContentCorePlugin.getStaticizeContext().getTemplateManager()
					.find(indexTemplate);
			ITemplateType tt = ContentCorePlugin.getStaticizeContext().getTemplateType(tpl.getConfig().getType());
			if (tt == null) {
				za.writeHTML(Lang.get("Contentcore.TemplateTypeNotFound", tpl.getConfig().getType()));
				return;
			}
			AbstractExecuteContext context = tt.getContext(id, null, preview);
			String path = preview ? "dimension/catalog/preview" : "dimension/catalog/show";
			// Pagination links point back at the same action, so preview pages stay in preview.
			// The ${PageIndex} placeholder is kept literally in the string.
			context.addDataVariable("FirstFileName", Config.getContextPath() + path + "?ID=" + id);
			context.addDataVariable("OtherFileName", Config.getContextPath() + path
					+ "?PageIndex=${PageIndex}&ID=" + id);
			tpl.setContext(context);
			tpl.setPageIndex(pageIndex);
			tpl.setWriter(za.getResponse().getWriter());
			tpl.execute();
		} catch (Exception e) {
			e.printStackTrace();
			za.writeHTML("<pre>" + StringUtil.htmlEncode(e.getMessage()) + "</pre>");
		}
	}
}
