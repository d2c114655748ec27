/*
 * Extends the content editor page with the contentadvance editor fragment. When the request's
 * CatalogID resolves to a catalog, it also puts that catalog's content type into the request as
 * ContentType.
 */
package com.fenvoza.contentadvance.action;

import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.action.ZhtmlContext;
import com.fenvoza.framework.extend.action.ZhtmlExtendAction;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.schema.ZCCatalog;

public class ContentEditorExtendUIAction extends ZhtmlExtendAction {
	@Override
	public void execute(ZhtmlContext context) throws ExtendException {
		context.include("contentadvance/contentEditorExtend.zhtml");
		ZCCatalog dao = CatalogUtil.getDAO(context.getRequest().getString("CatalogID"));
		if(ObjectUtil.notEmpty(dao)){
			// An unknown or missing CatalogID leaves ContentType unset.
			context.getRequest().put("ContentType", dao.getContentType());
		}
	}

	@Override
	public boolean isUsable() {
		return true;
	}
}
