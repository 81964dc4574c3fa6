package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Google Analytics: one instance; it keeps the activities reported to it. */
public class GoogleAnalytics {
    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();
    public final List<Activity> started = new ArrayList<Activity>();
    public final List<Activity> stopped = new ArrayList<Activity>();

    public static GoogleAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    /**
     * Unlike the Analytics SDK, which sends activity tracking, this stub only records the
     * activity.
     */
    public void reportActivityStart(Activity activity) {
        started.add(activity);
    }

    public void reportActivityStop(Activity activity) {
        stopped.add(activity);
    }
}
