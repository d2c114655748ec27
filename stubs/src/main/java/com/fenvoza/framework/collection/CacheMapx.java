// Stand-in for the host's CacheMapx: a Mapx that drops its oldest entries past a size cap.
package com.fenvoza.framework.collection;

import java.util.Map;

public class CacheMapx<K, V> extends Mapx<K, V> {
	private static final long serialVersionUID = 1L;

	private final int max;

	public CacheMapx() {
		this(Integer.MAX_VALUE);
	}

	public CacheMapx(int max) {
		this.max = max;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
		return size() > max;
	}
}
