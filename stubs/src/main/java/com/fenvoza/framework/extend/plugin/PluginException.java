// Stand-in for the host's PluginException.
package com.fenvoza.framework.extend.plugin;

public class PluginException extends Exception {
	private static final long serialVersionUID = 1L;

	public PluginException(String message) {
		super(message);
	}
}
