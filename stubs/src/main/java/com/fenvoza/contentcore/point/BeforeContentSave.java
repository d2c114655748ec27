// Stand-in for the host's BeforeContentSave point: runs with the save's transaction before it commits.
package com.fenvoza.contentcore.point;

import com.fenvoza.contentcore.IContent;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.ExtendAction;

public abstract class BeforeContentSave extends ExtendAction {
	public abstract void execute(Transaction tran, IContent content);

	public Object execute(Object[] args) {
		execute((Transaction) args[0], (IContent) args[1]);
		return null;
	}
}
