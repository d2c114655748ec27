// Stand-in for the host's extension action base: run by ExtendManager.invoke at its point.
package com.fenvoza.framework.extend;

public abstract class ExtendAction {
	public abstract Object execute(Object[] args) throws ExtendException;

	public boolean isUsable() {
		return true;
	}
}
