// Stand-in for the host's case-insensitive Mapx: String keys are looked up ignoring case.
package com.fenvoza.framework.collection;

public class CaseIgnoreMapx<K, V> extends Mapx<K, V> {
	private static final long serialVersionUID = 1L;

	@Override
	public V get(Object key) {
		K k = findKey(key);
		return k == null ? super.get(key) : super.get(k);
	}

	@Override
	public boolean containsKey(Object key) {
		return findKey(key) != null || super.containsKey(key);
	}

	private K findKey(Object key) {
		for (K k : keySet()) {
			if (k instanceof String && key instanceof String && ((String) k).equalsIgnoreCase((String) key)) {
				return k;
			}
		}
		return null;
	}
}
