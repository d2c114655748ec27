// Stand-in for the host's ResourceUtil: a resource row by its path.
package com.fenvoza.contentcore.resource;

import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.schema.ZCResources;

public class ResourceUtil {
	public static ZCResources getDAOByPath(String path) {
		DAOSet<ZCResources> set = new ZCResources().query(new Q("where Path=?", path));
		return set.size() == 0 ? null : set.get(0);
	}
}
