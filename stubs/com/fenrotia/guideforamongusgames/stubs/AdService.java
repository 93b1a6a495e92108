/*
 * Stand-in for the ad network's SDK, which can't be had here. It is not the real service: it
 * becomes ready a few seconds after it is started and then gives a plain banner, a solid
 * placeholder with the word "Ad".
 */
package com.fenrotia.guideforamongusgames.stubs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class AdService {
    private static final long STARTUP_MILLIS = 3000;
    private static AdService instance;
    private final Context application;
    private final List<Runnable> readyListeners = new ArrayList<>();
    private boolean ready;

    private AdService(Context application) {
        this.application = application;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                AdService.this.ready = true;
                for(Runnable listener : AdService.this.readyListeners) {
                    listener.run();
                }

                AdService.this.readyListeners.clear();
            }
        }, STARTUP_MILLIS);
    }

    /**
     * The service of this application, started on its first use.
     */
    public static AdService getInstance(Context context) {
        Context application = context.getApplicationContext();
        if(instance == null || instance.application != application) {
            instance = new AdService(application);
        }

        return instance;
    }

    public boolean isReady() {
        return this.ready;
    }

    /**
     * Runs on the main thread once the service is ready.
     */
    public void addReadyListener(Runnable listener) {
        this.readyListeners.add(listener);
    }

    /**
     * A banner for the placement, or null while the service is not ready.
     */
    public View createBanner(Context context, String placement) {
        if(!this.ready) {
            return null;
        }

        TextView banner = new TextView(context);
        banner.setText("Ad");
        banner.setContentDescription("Ad: " + placement);
        banner.setGravity(Gravity.CENTER);
        banner.setMinHeight((int)(50 * context.getResources().getDisplayMetrics().density));
        banner.setBackgroundColor(0xFFFFE082);
        banner.setTextColor(0xFF000000);
        return banner;
    }
}
