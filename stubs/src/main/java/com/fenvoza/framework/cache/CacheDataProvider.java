// Stand-in for the host's cache provider base: loads a cache type or key when it is missing.
package com.fenvoza.framework.cache;

import com.fenvoza.framework.extend.IExtendItem;

public abstract class CacheDataProvider implements IExtendItem {
	public abstract void onKeyNotFound(String type, String key);

	public abstract void onTypeNotFound(String type);
}
