// Stand-in for the host's PrivBL: the privilege row of an owner.
package com.fenvoza.platform.bl;

import com.fenvoza.schema.ZDPrivilege;

public class PrivBL {
	/**
	 * The row's key is set; the caller fills it.
	 */
	public static ZDPrivilege getDAO(String ownerType, String owner) {
		ZDPrivilege dao = new ZDPrivilege();
		dao.setOwnerType(ownerType);
		dao.setOwner(owner);
		return dao;
	}
}
