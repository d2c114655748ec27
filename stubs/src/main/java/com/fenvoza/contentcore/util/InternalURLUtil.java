// Stand-in for the host's InternalURLUtil: site-relative URLs made absolute with the context's Prefix.
package com.fenvoza.contentcore.util;

import com.fenvoza.framework.template.AbstractExecuteContext;

public class InternalURLUtil {
	public static String getActualURL(String url, AbstractExecuteContext context) {
		if (url != null && url.contains("://")) {
			return url;
		}
		String prefix = context.eval("Prefix");
		return (prefix == null ? "" : prefix) + (url == null ? "" : url);
	}
}
