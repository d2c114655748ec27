// Stand-in for the host's SiteUtil: site rows and site roots under the wwwroot system property.
package com.fenvoza.contentcore.util;

import com.fenvoza.schema.ZCSite;

import java.io.File;

public class SiteUtil {
	/**
	 * Never null: an unknown site gives a row with only its ID set.
	 */
	public static ZCSite getDAO(long id) {
		ZCSite site = new ZCSite();
		site.setID(id);
		site.fill();
		return site;
	}

	public static String getSiteRoot(long siteID, String platformID) {
		String root = new File(System.getProperty("wwwroot", "target/standin/wwwroot")).getAbsolutePath();
		return root + "/" + getDAO(siteID).getPath() + "/";
	}
}
