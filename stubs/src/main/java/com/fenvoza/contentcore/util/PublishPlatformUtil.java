// Stand-in for the host's PublishPlatformUtil: the platform a context publishes for.
package com.fenvoza.contentcore.util;

import com.fenvoza.framework.template.AbstractExecuteContext;

public class PublishPlatformUtil {
	public static String getPlatformID(AbstractExecuteContext context) {
		return context.eval("PlatformID");
	}
}
