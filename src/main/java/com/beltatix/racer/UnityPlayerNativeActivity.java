/*
 * Concrete activity that only overrides five identifier hooks of its parent class, returning fixed
 * strings for the interstitial and banner ad units, the Facebook app, the analytics tracker and
 * AdBuddiz.
 */
package com.beltatix.racer;

import com.beltatix.unity.UnityGameServicesActivity;

public class UnityPlayerNativeActivity extends UnityGameServicesActivity {

    @Override
    protected String interstitialAdId() {
        return "ca-app-pub-0000000000000000/0000000000";
    }

    @Override
    protected String admobBannerId() {
        return "ca-app-pub-0000000000000000/1111111111";
    }

    @Override
    protected String facebookAppId() {
        return "000000000000000";
    }

    @Override
    protected String gaTrackerId() {
        return "UA-00000000-0";
    }

    @Override
    protected String AdBuddizId() {
        return "00000000-0000-0000-0000-000000000000";
    }

}
