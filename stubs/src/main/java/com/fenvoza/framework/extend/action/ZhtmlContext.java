// Stand-in for the host's zhtml extension context: views included by actions, rendered afterwards.
package com.fenvoza.framework.extend.action;

import com.fenvoza.framework.data.DataCollection;

import java.util.ArrayList;
import java.util.List;

import standin.Views;

public class ZhtmlContext {
	private final DataCollection request;

	private final List<String> includes = new ArrayList<String>();

	public ZhtmlContext(DataCollection request) {
		this.request = request;
	}

	public DataCollection getRequest() {
		return request;
	}

	/**
	 * A trailing "?" names the same file.
	 */
	public void include(String path) {
		includes.add(path.endsWith("?") ? path.substring(0, path.length() - 1) : path);
	}

	/**
	 * Renders the included views with the request as it is now.
	 */
	public String render() {
		StringBuilder sb = new StringBuilder();
		for (String path : includes) {
			sb.append(Views.render(path, request));
		}
		return sb.toString();
	}
}
