// Stand-in for the host's CacheManager: one map per (provider, type), keys held as String.valueOf(key).
package com.fenvoza.framework.cache;

import com.fenvoza.framework.collection.CacheMapx;
import com.fenvoza.framework.collection.Mapx;

import java.util.HashMap;
import java.util.Map;

public class CacheManager {
	private static final Map<String, CacheDataProvider> providers = new HashMap<String, CacheDataProvider>();

	private static final Map<String, Mapx<String, Object>> maps = new HashMap<String, Mapx<String, Object>>();

	public static synchronized void register(CacheDataProvider provider) {
		providers.put(provider.getExtendItemID(), provider);
	}

	public static synchronized void clear() {
		providers.clear();
		maps.clear();
	}

	private static String name(String provider, String type) {
		return provider + "\u0001" + type;
	}

	public static synchronized Object get(String provider, String type, Object key) {
		String k = String.valueOf(key);
		CacheDataProvider p = providers.get(provider);
		if (!maps.containsKey(name(provider, type)) && p != null) {
			p.onTypeNotFound(type);
		}
		Mapx<String, Object> map = maps.get(name(provider, type));
		if ((map == null || !map.containsKey(k)) && p != null) {
			p.onKeyNotFound(type, k);
			map = maps.get(name(provider, type));
		}
		return map == null ? null : map.get(k);
	}

	public static synchronized void set(String provider, String type, Object key, Object value) {
		maps.computeIfAbsent(name(provider, type), n -> new CacheMapx<String, Object>()).put(String.valueOf(key), value);
	}

	@SuppressWarnings("unchecked")
	public static synchronized void setMapx(String provider, String type, Mapx<?, ?> map) {
		maps.put(name(provider, type), (Mapx<String, Object>) map);
	}

	public static synchronized Mapx<String, Object> getMapx(String provider, String type) {
		CacheDataProvider p = providers.get(provider);
		if (!maps.containsKey(name(provider, type)) && p != null) {
			p.onTypeNotFound(type);
		}
		return maps.computeIfAbsent(name(provider, type), n -> new CacheMapx<String, Object>());
	}

	public static synchronized void removeType(String provider, String type) {
		maps.remove(name(provider, type));
	}
}
