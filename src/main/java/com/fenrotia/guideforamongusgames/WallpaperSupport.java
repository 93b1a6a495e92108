/*
 * A constant false, so any check against it always leaves wallpaper setting enabled.
 */
package com.fenrotia.guideforamongusgames;

/**
 * Whether this app turns wallpaper setting off. It is asked before there is a context, so the
 * answer is fixed here: this app leaves it on.
 */
public final class WallpaperSupport {

    public static boolean isDisabled() {
        return false;
    }
}
