/*
 * Callbacks for one ad image download: the ready ad, or a text describing the failure.
 */
package com.beltatix.webconfigurator;

public interface AdLoaderListener {
	public void onSingleAdLoaded(HouseAd ad);

	public void onLoadFailed(String reason);
}
