/*
 * Declares the plugin for the advanced content features under its ID; its start and stop hooks are
 * empty.
 */
package com.fenvoza.contentadvance;

import com.fenvoza.framework.extend.plugin.AbstractPlugin;
import com.fenvoza.framework.extend.plugin.PluginException;

/**
 * 内容高级功能插件
 */
public class ContentAdvancePlugin extends AbstractPlugin {

	public static final String ID = "com.fenvoza.contentadvance";

	public void start() throws PluginException {

	}

	public void stop() throws PluginException {

	}

}
