// Stand-in for the host's SiteBL: the current site is the request's SiteID, else the one last set.
package com.fenvoza.contentcore.bl;

import com.fenvoza.framework.Current;

public class SiteBL {
	private static long currentSite;

	public static long getCurrentSite() {
		long id = Current.getRequest().getLong("SiteID");
		return id > 0 ? id : currentSite;
	}

	public static void setCurrentSite(long siteID) {
		currentSite = siteID;
	}
}
