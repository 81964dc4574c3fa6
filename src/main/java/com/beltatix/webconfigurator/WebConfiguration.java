/*
 * Holds settings parsed from the remote promotion response: per-instance flags and package names,
 * plus four static ad network numbers that are shared by every instance and overwritten on each
 * fetch.
 */
package com.beltatix.webconfigurator;

import java.util.Arrays;

public class WebConfiguration {
	
	public boolean EUCookieMessageEnabled;
	public boolean admobBannerEnabled;
	/** dynamic states and number fields used as ad network state*/
	public static int menuAdNetwork = 0;
	public static int gameEnterAdNetwork = 0;
	public static int inGameAdNetwork = 0;
	public static int gameExitAdNetwork = 0;
	/**
	 * Package fields stay null unless the response lists a package that is not installed on the
	 * device.
	 */
	public String nullappMoreAppsAdPackages = null;
	public String nullappIconAdPackage = null;
	public String[] nullappInterstitialPackages = null;
	
	@Override
	public String toString() {
		return "WebConfiguration [nullappMoreAppsAdPackages="
				+ nullappMoreAppsAdPackages + ", nullappIconAdPackage="
				+ nullappIconAdPackage + ", nullappInterstitialPackages="
				+ Arrays.toString(nullappInterstitialPackages)
				+ ", EUCookieMessageEnabled=" + EUCookieMessageEnabled
				+ ", admobBannerEnabled=" + admobBannerEnabled
				+ ", menuAdNetwork=" + menuAdNetwork + ", gameEnterAdNetwork="
				+ gameEnterAdNetwork + ", inGameAdNetwork=" + inGameAdNetwork
				+ ", gameExitAdNetwork=" + gameExitAdNetwork + "]";
	}
}
