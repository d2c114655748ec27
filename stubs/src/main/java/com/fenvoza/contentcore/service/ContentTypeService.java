// Stand-in for the host's ContentTypeService: a plain content type for any ID.
package com.fenvoza.contentcore.service;

import com.fenvoza.contentcore.IContentType;

public class ContentTypeService {
	public static IContentType getContentType(String id, long siteID) {
		return getContentType(id);
	}

	public static IContentType getContentType(String id) {
		return new IContentType() {
			public String getExtendItemID() {
				return id;
			}

			public String getExtendItemName() {
				return id;
			}

			public String getDetailTemplateTypeID() {
				return "Detail";
			}

			public String getListTemplateTypeID() {
				return "List";
			}

			public String getQuickEditURL() {
				return "contentcore/contentEditor.zhtml";
			}
		};
	}
}
