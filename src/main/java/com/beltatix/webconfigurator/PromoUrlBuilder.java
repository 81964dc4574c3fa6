package com.beltatix.webconfigurator;

import android.content.Context;
import android.net.Uri;

/**
 * Store links to promoted packages, with a referrer naming this app and the placement.
 */
public class PromoUrlBuilder {
	private static final String DEFAULT_LINK = "market://search?q=pub:Beltatix";

	public static String buildUrl(Context context, String packageId, String placement) {
		String referrer = "utm_source=" + context.getPackageName() + "&utm_medium=" + placement;
		return "market://details?id=" + packageId + "&referrer=" + Uri.encode(referrer);
	}

	public static String getDefaultLink() {
		return DEFAULT_LINK;
	}
}
