// Stand-in for the host's UI base class: the request and response of the current request.
package com.fenvoza.framework;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataCollection;

public abstract class UIFacade {
	protected DataCollection Request = Current.getRequest();

	protected Mapx<String, Object> Response = Current.getResponse();

	public String $V(String key) {
		return Request.getString(key);
	}

	public long $L(String key) {
		return Request.getLong(key);
	}

	public void $S(String key, Object value) {
		Response.put(key, value);
	}

	public void success(String message) {
		Response.put("_Status", 1);
		Response.put("_Message", message);
	}

	public void fail(String message) {
		Response.put("_Status", 0);
		Response.put("_Message", message);
	}
}
