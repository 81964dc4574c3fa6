package com.beltatix.analytics;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The app's Application; it holds the analytics tracker, made on the first request and kept.
 */
public class AnalyticsApplication extends Application {
    private Tracker tracker;

    public synchronized Tracker getDefaultTracker(String trackingId) {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(trackingId);
        }
        return tracker;
    }
}
