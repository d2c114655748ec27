// Stand-in for the host's content record handed to the save points: a ZCContent plus its form fields.
package com.fenvoza.contentcore;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.schema.ZCContent;

import java.util.Map;

public class ContentData implements IContent {
	private final ZCContent content;

	private final Mapx<String, Object> fields;

	private final Mapx<String, Object> properties = new Mapx<String, Object>();

	public ContentData(ZCContent content, Mapx<String, Object> fields) {
		this.content = content;
		this.fields = fields;
	}

	public ZCContent getContent() {
		return content;
	}

	public long getID() {
		return content.getID();
	}

	public long getCatalogID() {
		return content.getCatalogID();
	}

	public String getContentTypeID() {
		return content.getContentTypeID();
	}

	public Mapx<String, Object> getFields() {
		return fields;
	}

	public Map<String, ?> getProperties() {
		return properties;
	}
}
