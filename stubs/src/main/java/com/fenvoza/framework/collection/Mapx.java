// Stand-in for the host's Mapx: an insertion-ordered map with typed getters.
package com.fenvoza.framework.collection;

import java.util.LinkedHashMap;

public class Mapx<K, V> extends LinkedHashMap<K, V> {
	private static final long serialVersionUID = 1L;

	public String getString(Object key) {
		Object v = get(key);
		return v == null ? null : String.valueOf(v);
	}

	public long getLong(Object key) {
		Object v = get(key);
		if (v instanceof Number) {
			return ((Number) v).longValue();
		}
		try {
			return v == null ? 0 : Long.parseLong(String.valueOf(v).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public int getInt(Object key) {
		return (int) getLong(key);
	}
}
