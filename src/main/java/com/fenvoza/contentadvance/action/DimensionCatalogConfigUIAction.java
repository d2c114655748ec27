/*
 * Extends the dimension catalog configuration page by including its fragment; isUsable returns
 * true, so the extension is never switched off.
 */
package com.fenvoza.contentadvance.action;

import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.action.ZhtmlContext;
import com.fenvoza.framework.extend.action.ZhtmlExtendAction;

public class DimensionCatalogConfigUIAction extends ZhtmlExtendAction {
	@Override
	public void execute(ZhtmlContext context) throws ExtendException {
		context.include("contentadvance/dimensionCatalogConfigExtend.zhtml?");
	}

	@Override
	public boolean isUsable() {
		return true;
	}
}
