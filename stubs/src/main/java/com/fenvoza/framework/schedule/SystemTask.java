// Stand-in for the host's scheduled system task base class.
package com.fenvoza.framework.schedule;

import com.fenvoza.framework.extend.IExtendItem;

public abstract class SystemTask implements IExtendItem {
	public abstract void execute();

	public abstract String getDefaultCronExpression();
}
