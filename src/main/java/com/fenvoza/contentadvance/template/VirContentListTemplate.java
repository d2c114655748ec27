/*
 * Registers the virtual catalog content list template type under the ID VirContentList; its
 * catalog handling comes from AbstractCatalogListTemplate.
 */
package com.fenvoza.contentadvance.template;

import com.fenvoza.contentcore.template.types.AbstractCatalogListTemplate;

public class VirContentListTemplate extends AbstractCatalogListTemplate {
	public static final String ID = "VirContentList";

	public String getPluginID() {
		return "com.fenvoza.contentadvance";
	}

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return "@{Contentadvance.VirtualContentListTemplate}";
	}
}
