/*
 * Tells the caller whether a house interstitial ended with a tap on the ad or with its close
 * button.
 */
package com.beltatix.webconfigurator;

public interface HouseInterstitialAdListener {
	public void onAdClicked();

	public void onClosed();
}
