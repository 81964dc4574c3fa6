package com.google.android.gms.analytics;

/** Stand-in for Google Analytics' tracker; it keeps its tracking id. */
public class Tracker {
    public final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }
}
