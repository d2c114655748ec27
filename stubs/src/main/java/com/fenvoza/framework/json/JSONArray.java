// Stand-in for the host's JSONArray: a list that prints as JSON text.
package com.fenvoza.framework.json;

import java.util.ArrayList;

public class JSONArray extends ArrayList<Object> {
	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
