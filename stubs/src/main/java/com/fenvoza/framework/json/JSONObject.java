// Stand-in for the host's JSONObject: a map that prints as JSON text.
package com.fenvoza.framework.json;

import com.fenvoza.framework.collection.Mapx;

public class JSONObject extends Mapx<String, Object> {
	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
