// Stand-in for the host's LicenseInfo: no licence is held.
package com.fenvoza.framework.security;

public class LicenseInfo {
	public static boolean isFrontDeployLicense = false;
}
