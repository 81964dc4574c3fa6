package com.purplebrain.adbuddiz.sdk;

/** Stand-in for the AdBuddiz SDK's listener. */
public interface AdBuddizDelegate {
    void didCacheAd();

    void didClick();

    void didFailToShowAd(AdBuddizError error);

    void didHideAd();

    void didShowAd();
}
