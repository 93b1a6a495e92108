/*
 * Stand-in for the analytics service, which can't be had here. It is not the real service: it
 * records each screen view that it is given and says so in the log.
 */
package com.fenrotia.guideforamongusgames.stubs;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class AnalyticsService {
    public static final List<String> screenViews = new ArrayList<>();

    public static void logScreenView(String title, String type) {
        screenViews.add(type + ": " + title);
        Log.i("AnalyticsService", "screen view, " + type + ": " + title);
    }
}
