// Stand-in for the host's zhtml page extension action: adds views to a host page.
package com.fenvoza.framework.extend.action;

import com.fenvoza.framework.extend.ExtendAction;
import com.fenvoza.framework.extend.ExtendException;

public abstract class ZhtmlExtendAction extends ExtendAction {
	public abstract void execute(ZhtmlContext context) throws ExtendException;

	@Override
	public Object execute(Object[] args) throws ExtendException {
		execute((ZhtmlContext) args[0]);
		return null;
	}
}
