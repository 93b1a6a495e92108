/*
 * Subclasses answer the abstract questions, and onCreate asks them in a fixed order: detail style
 * on the theme, then the layout, then the toolbar with its Up arrow, then, if the ad service is
 * not ready, a listener that later calls onDelayedAdLoad. onResume logs a screen view on every
 * return to the front, not only on creation. Up tries each parent class name in order and falls
 * back to the default behaviour when none loads.
 */
package com.fenrotia.guideforamongusgames;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.fenrotia.guideforamongusgames.stubs.AdService;
import com.fenrotia.guideforamongusgames.stubs.AnalyticsService;

/**
 * Base of the app's screens. It puts the subclass's layout in place with its toolbar as the action
 * bar, applies the detail style, navigates Up, reports the screen to analytics and retries the ad
 * once the ad service is ready.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * Puts the screen's layout in place, so that its views can be looked up.
     */
    protected abstract void setContentView();

    /**
     * Checked after setContentView, since the toolbar is looked up by R.id.toolbar in the screen's
     * own layout.
     */
    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    /**
     * Names that Class.forName can load, tried in order by onSupportNavigateUp; a name that does
     * not load is skipped.
     */
    public abstract String[] getParentClassNamesArray();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected void onCreate(Bundle savedInstanceState) {
        // The detail style goes on the theme before any view is made.
        if(this.isDetailActivity()) {
            this.getTheme().applyStyle(this.getDetailOverridesResId(), true);
        }

        super.onCreate(savedInstanceState);
        // Must come after super.onCreate and before the findViewById below.
        this.setContentView();
        if(this.isToolbarEnabled()) {
            this.setSupportActionBar((Toolbar)this.findViewById(R.id.toolbar));
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(this.isParentReachable());
        }

        // The screen's first ad load finds no banner while the service starts, so it is retried
        // once the service is ready.
        AdService adService = AdService.getInstance(this);
        // When the service is already ready nothing is registered, and onDelayedAdLoad is never
        // called for this screen.
        if(!adService.isReady()) {
            adService.addReadyListener(new Runnable() {
                public void run() {
                    // The listener can run after this screen is destroyed; then no ad load is
                    // tried on its views.
                    if(!AndromoActivity.this.isDestroyed()) {
                        AndromoActivity.this.onDelayedAdLoad();
                    }
                }
            });
        }
    }

    protected void onResume() {
        super.onResume();
        AnalyticsService.logScreenView(this.getActivityTitleForAnalytics(), this.getActivityTypeForAnalytics());
    }

    /**
     * This app has no background image, so its detail screens take the unpinned no-image style.
     */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected void setToolbarTitle(int titleResId) {
        this.getSupportActionBar().setTitle(titleResId);
    }

    /**
     * Called once the ad service has become ready after the screen's first ad load.
     */
    public void onDelayedAdLoad() {
    }

    /**
     * Up starts the first parent class that loads, clearing the screens above it.
     */
    public boolean onSupportNavigateUp() {
        for(String className : this.getParentClassNamesArray()) {
            try {
                Intent intent = new Intent(this, Class.forName(className));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivity(intent);
                // This screen also finishes, so it does not stay behind the parent when the parent
                // was not already in the task.
                this.finish();
                return true;
            } catch (ClassNotFoundException notFound) {
                // The next name may still load.
            }
        }

        // Reached when no name loads, including when the array is empty.
        return super.onSupportNavigateUp();
    }

    public static class ThemeChecker {
        /**
         * Whether the app's theme family, named in R.string.theme_family, is themeName, ignoring
         * case.
         */
        public boolean matchesTheme(Context context, String themeName) {
            // A null themeName gives false rather than throwing.
            return context.getString(R.string.theme_family).equalsIgnoreCase(themeName);
        }
    }
}
