// Stand-in for the host's DataCollection: the request's values, also given as a query string.
package com.fenvoza.framework.data;

import com.fenvoza.framework.collection.Mapx;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class DataCollection extends Mapx<String, Object> {
	private static final long serialVersionUID = 1L;

	public String getQueryString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> e : entrySet()) {
			sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8))
					.append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), StandardCharsets.UTF_8));
		}
		return sb.toString();
	}
}
