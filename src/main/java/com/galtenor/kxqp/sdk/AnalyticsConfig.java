/*
 * Lazily builds one process-wide tracking settings object from the application context.
 */
package com.galtenor.kxqp.sdk;

import android.content.Context;

import com.google.android.apps.analytics.h;

//谷歌埋点

public final class AnalyticsConfig {
    public h tracker;
    public String packageName;
    public String trackingId;
    public int interval;
    public Context context;

    private static AnalyticsConfig instance = null;

    /**
     * Defaults are set before the try, so a throw keeps the earlier values; e.g. failing in
     * getPackageName leaves interval 10 and tracker null.
     */
    private AnalyticsConfig(Context context) {
        packageName = "/GOLauncherEXIntalled";
        interval = 10;
        try {
            this.context = context;
            trackingId = "UA-00000000-1";
            packageName = this.context.getPackageName();
            interval = 20;
            tracker = h.a();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Only the first call's context is used; every later call returns the cached instance whatever
     * it passes.
     */
    public static synchronized AnalyticsConfig getInstance(Context context) {
        if (instance == null)
            instance = new AnalyticsConfig(context.getApplicationContext());

        return instance;
    }
}
