// Stand-in for the host's automatic block condition: one ZCContent column (its ID) offered in conditions.
package com.fenvoza.block.service;

import com.fenvoza.framework.extend.IExtendItem;

public interface IAutoBlockCondition extends IExtendItem {
	/**
	 * Rewrites the condition in place into what the SQL binds.
	 */
	void getRealCondition(BlockContentConditionValue condition);
}
