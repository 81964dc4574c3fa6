package com.beltatix.unity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.beltatix.webconfigurator.HouseInterstitialAdListener;
import com.purplebrain.adbuddiz.sdk.AdBuddizDelegate;
import com.purplebrain.adbuddiz.sdk.AdBuddizError;

/**
 * Holds one listener per interstitial network. Each ends the pending break by running
 * NativeHandler.breakCallback, which the break method sets just before showing the ad.
 */
public class AdNetworksConfigurator {

    /**
     * Network codes matched against the per-break values in WebConfiguration; any other value,
     * including 0, means no ad at that break.
     */
    public static final int AD_NETWORK_ADMOB = 1;
    public static final int AD_NETWORK_ADBUDDIZ = 2;
    public static final int AD_NETWORK_NULLAPP = 3;

    public AdListener admobInterstitialListener = new AdListener() {
        @Override
        public void onAdClosed() {
            NativeHandler.breakCallback.execute();
            // preload the next interstitial
            NativeHandler.admobInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    };
    public AdBuddizDelegate adBuddizListener = new AdBuddizDelegate() {
        // Called when an ad has been successfully downloaded and is ready to be displayed
        public void didCacheAd() {
        }

        // Called when the ad has been clicked
        public void didClick() {
        }

        // Called if no ad are available or an error occured.
        public void didFailToShowAd(AdBuddizError error) {
            NativeHandler.breakCallback.execute();
        }

        // Called when the ad has been hidden, from now on you can continue with your application
        public void didHideAd() {
            NativeHandler.breakCallback.execute();
        }

        // Called when the ad is visible on screen
        public void didShowAd() {
        }
    };

    /**
     * House interstitials end the break on click as well as on close, so the game is notified even
     * when the ad is left through a click.
     */
    public HouseInterstitialAdListener nullappInterstitialAdListener = new HouseInterstitialAdListener() {
        @Override
        public void onAdClicked() {
            NativeHandler.breakCallback.execute();
        }

        @Override
        public void onClosed() {
            NativeHandler.breakCallback.execute();
        }
    };
}
