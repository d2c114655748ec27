// Stand-in for the host's content being saved, as the save extension points see it.
package com.fenvoza.contentcore;

import com.fenvoza.framework.collection.Mapx;

import java.util.Map;

public interface IContent {
	long getID();

	long getCatalogID();

	String getContentTypeID();

	Mapx<String, Object> getFields();

	Map<String, ?> getProperties();
}
