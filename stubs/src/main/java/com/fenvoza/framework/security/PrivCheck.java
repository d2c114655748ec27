// Stand-in for the host's PrivCheck: the admin passes; others need the code in their ZDPrivilege row.
package com.fenvoza.framework.security;

import com.fenvoza.framework.User;
import com.fenvoza.platform.bl.PrivBL;
import com.fenvoza.platform.config.AdminUserName;
import com.fenvoza.schema.ZDPrivilege;

public class PrivCheck {
	public static boolean check(String code) {
		String user = User.getUserName();
		if (user == null) {
			return false;
		}
		if (user.equals(AdminUserName.getValue())) {
			return true;
		}
		ZDPrivilege dao = PrivBL.getDAO("U", user);
		if (!dao.fill()) {
			return false;
		}
		Privilege p = new Privilege();
		p.parse(dao.getPrivs());
		return p.hasPriv(code);
	}
}
