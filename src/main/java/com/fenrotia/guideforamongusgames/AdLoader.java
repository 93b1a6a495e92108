/*
 * Adds the ad service's banner to a layout at most once; the child count is the only record of a
 * banner, so any other child already in the layout also blocks the ad.
 */
package com.fenrotia.guideforamongusgames;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.fenrotia.guideforamongusgames.ads.AdPlacement;
import com.fenrotia.guideforamongusgames.stubs.AdService;

/**
 * Puts the ad service's banner for a placement into a layout.
 */
public final class AdLoader {

    public static void loadAd(Activity activity, LinearLayout layout, AdPlacement placement) {
        // A layout that already holds its banner gets no second one.
        if(layout.getChildCount() > 0) {
            return;
        }

        // Null until the service is ready; AndromoActivity then calls onDelayedAdLoad.
        View banner = AdService.getInstance(activity).createBanner(activity, placement.name());
        // A null banner adds nothing, so the layout stays empty and a later call can still fill
        // it.
        if(banner != null) {
            layout.addView(banner);
        }
    }
}
