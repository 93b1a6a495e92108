/*
 * Lazily creates a single shared instance; getInstance is synchronized so two threads calling it
 * first both get the same object.
 */
package com.fenrotia.guideforamongusgames;

import android.content.Context;

/**
 * The one app-wide state object, which the gallery hands to each photo page.
 */
public final class AppStateHelper {
    private static AppStateHelper instance;

    public static synchronized AppStateHelper getInstance(Context context) {
        if(instance == null) {
            instance = new AppStateHelper();
        }

        return instance;
    }
}
