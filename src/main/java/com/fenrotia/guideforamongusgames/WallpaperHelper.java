/*
 * Reports the chooser and the system picker as always available, and opens the system wallpaper
 * picker through a chooser titled with the menu's wallpaper string.
 */
package com.fenrotia.guideforamongusgames;

import android.content.Context;
import android.content.Intent;

/**
 * Fallbacks for setting a wallpaper where the gallery's "set as" chooser can't be used.
 */
public final class WallpaperHelper {

    /**
     * Intent.createChooser and ACTION_ATTACH_DATA exist on every SDK level.
     */
    public static boolean isChooserSupported() {
        return true;
    }

    /**
     * Every SDK level has the system's ACTION_SET_WALLPAPER picker.
     */
    public static boolean hasWallpaperPicker() {
        return true;
    }

    public static void openWallpaperPicker(Context context) {
        Intent picker = new Intent(Intent.ACTION_SET_WALLPAPER);
        // Wrapping in a chooser shows the titled list even when one app could take the intent on
        // its own.
        context.startActivity(Intent.createChooser(picker, context.getString(R.string.photo_context_menu_wallpaper)));
    }
}
