// Stand-in for the host's ExtendManager: registered items by service and actions by point.
package com.fenvoza.framework.extend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ExtendManager {
	private static final Map<String, List<Object>> items = new LinkedHashMap<String, List<Object>>();

	public static synchronized void register(String service, Object item) {
		items.computeIfAbsent(service, s -> new ArrayList<Object>()).add(item);
	}

	public static synchronized void clear() {
		items.clear();
	}

	public static synchronized Map<String, List<Object>> getAll() {
		return items;
	}

	@SuppressWarnings("unchecked")
	public static synchronized <T> List<T> getItems(String service) {
		return (List<T>) new ArrayList<Object>(items.getOrDefault(service, new ArrayList<Object>()));
	}

	/**
	 * The item of the service whose getExtendItemID is id, or null.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T find(String service, String id) {
		for (Object item : getItems(service)) {
			if (item instanceof IExtendItem && ((IExtendItem) item).getExtendItemID().equals(id)) {
				return (T) item;
			}
		}
		return null;
	}

	/**
	 * Runs each usable action of the point in turn; returns the last action's result.
	 */
	public static Object invoke(String point, Object[] args) {
		Object result = null;
		for (Object item : getItems(point)) {
			ExtendAction action = (ExtendAction) item;
			if (action.isUsable()) {
				try {
					result = action.execute(args);
				} catch (ExtendException e) {
					throw new RuntimeException(e.getMessage(), e);
				}
			}
		}
		return result;
	}
}
