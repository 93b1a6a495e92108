/*
 * Checks that a gallery opened before the ad service is ready gets exactly one banner once the
 * service starts, and that a second delayed load adds none.
 */
package com.fenrotia.guideforamongusgames;

import android.os.Looper;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContentAdTest {

    @Test
    public void delayedLoadPutsOneBannerOnceTheServiceIsReady() {
        Photogallery_1610025744_f8e8973e11_Content gallery = GalleryTest.open(null).get();
        LinearLayout ad = (LinearLayout)gallery.findViewById(R.id.contentAdLayout);
        assertEquals(0, ad.getChildCount());
        // Five seconds of simulated time covers the service's three-second startup, so its ready
        // listeners run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, ad.getChildCount());
        gallery.onDelayedAdLoad();
        assertEquals(1, ad.getChildCount());
    }
}
