/*
 * Stand-in for an analytics service's tracker, which no reachable registry serves. AnalyticsConfig
 * only asks h.a() for the tracker and keeps it; this one sends nothing.
 */
package com.google.android.apps.analytics;

public class h {
    private static final h TRACKER = new h();

    public static h a() {
        return TRACKER;
    }
}
