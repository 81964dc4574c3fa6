package com.google.unity.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

/** Stand-in for the Unity ads plugin's AdMob banner; it keeps its state. */
public class Banner {
    public String adUnitId;
    public boolean loaded, shown, destroyed;

    public Banner(Activity activity) {
    }

    /**
     * This stub ignores size and position; the plugin builds its ad view from them.
     */
    public void create(String adUnitId, AdSize size, int position) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public void show() {
        shown = true;
    }

    public void hide() {
        shown = false;
    }

    public void destroy() {
        destroyed = true;
    }
}
