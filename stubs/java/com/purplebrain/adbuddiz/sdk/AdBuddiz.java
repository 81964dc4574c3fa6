package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;

/**
 * Stand-in for the AdBuddiz SDK: cacheAds with a publisher key set makes it ready (a new key starts
 * uncached); showAd stands for an ad that is shown and hidden at once, and fails on a finishing
 * activity.
 */
public class AdBuddiz {
    private static String publisherKey;
    private static AdBuddizDelegate delegate;
    private static boolean cached;
    public static boolean testMode;

    public static void setTestModeActive() {
        testMode = true;
    }

    public static void setPublisherKey(String key) {
        publisherKey = key;
        cached = false;
    }

    public static void setDelegate(AdBuddizDelegate adBuddizDelegate) {
        delegate = adBuddizDelegate;
    }

    public static void cacheAds(Activity activity) {
        cached = publisherKey != null;
    }

    public static boolean isReadyToShowAd(Activity activity) {
        return cached;
    }

    public static void showAd(Activity activity) {
        if (activity.isFinishing()) {
            delegate.didFailToShowAd(AdBuddizError.ACTIVITY_FINISHING);
            return;
        }
        delegate.didShowAd();
        delegate.didHideAd();
    }
}
