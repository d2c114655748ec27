// Stand-in for the host's Privilege: privilege codes by type, as text "type:code,code;type:code".
package com.fenvoza.framework.security;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class Privilege {
	private final Map<Integer, Set<String>> codes = new TreeMap<Integer, Set<String>>();

	public void put(int type, String code) {
		codes.computeIfAbsent(type, t -> new LinkedHashSet<String>()).add(code);
	}

	public void parse(String text) {
		if (text == null) {
			return;
		}
		for (String part : text.split(";")) {
			int i = part.indexOf(':');
			if (i > 0) {
				for (String code : part.substring(i + 1).split(",")) {
					if (!code.isEmpty()) {
						put(Integer.parseInt(part.substring(0, i)), code);
					}
				}
			}
		}
	}

	public void union(Privilege other) {
		for (Map.Entry<Integer, Set<String>> e : other.codes.entrySet()) {
			for (String code : e.getValue()) {
				put(e.getKey(), code);
			}
		}
	}

	public boolean hasPriv(String code) {
		for (Set<String> set : codes.values()) {
			if (set.contains(code)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<Integer, Set<String>> e : codes.entrySet()) {
			sb.append(sb.length() == 0 ? "" : ";").append(e.getKey()).append(':').append(String.join(",", e.getValue()));
		}
		return sb.toString();
	}
}
