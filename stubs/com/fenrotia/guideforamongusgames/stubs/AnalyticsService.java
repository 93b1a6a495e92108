/*
 * Stand-in for the analytics service, which can't be had here. It is not the real service: it
 * logs each screen view that it is given.
 */
package com.fenrotia.guideforamongusgames.stubs;

import android.util.Log;

public final class AnalyticsService {

    public static void logScreenView(String title, String type) {
        Log.i("AnalyticsService", "screen view, " + type + ": " + title);
    }
}
