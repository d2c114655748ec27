// Stand-in for the host's TagAttr: one attribute a tag declares for the template editor.
package com.fenvoza.framework.template;

import com.fenvoza.framework.collection.Mapx;

public class TagAttr {
	private final String name;

	private final boolean mandatory;

	private final int type;

	private final String usage;

	private Mapx<String, String> options;

	public TagAttr(String name, boolean mandatory, int type, String usage) {
		this.name = name;
		this.mandatory = mandatory;
		this.type = type;
		this.usage = usage;
	}

	public void setOptions(Mapx<String, String> options) {
		this.options = options;
	}
}
