// Stand-in for the host's <host:list method="Alias.method">: lists the rows a UI method returns or binds as ${Item.…}.
package com.fenvoza.staticize.tag;

import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.ui.control.DataListAction;

import standin.Dispatcher;

public class HostListTag extends AbstractListTag {
	private String method;

	public void setMethod(String method) {
		this.method = method;
	}

	@Override
	public void prepareData() {
		item = "Item";
		// A method that binds a DataListAction gets one of the current request.
		Object arg = Dispatcher.find(method).getParameterTypes()[0] == DataListAction.class ? new DataListAction() : context;
		Object rows = Dispatcher.call(method, arg);
		data = arg instanceof DataListAction ? ((DataListAction) arg).getDataSource() : (DataTable) rows;
	}

	public String getPrefix() {
		return "host";
	}

	public String getTagName() {
		return "list";
	}

	public String getDescription() {
		return "Rows of a UI method";
	}

	public String getExtendItemName() {
		return "host:list";
	}

	public String getPluginID() {
		return "com.fenvoza.staticize";
	}
}
