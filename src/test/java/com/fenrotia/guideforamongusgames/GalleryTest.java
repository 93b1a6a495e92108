/*
 * Drives the gallery activity under Robolectric: open builds it from an intent, page reaches a
 * live page view through the adapter's fragment references, and assertCaptions checks title and
 * caption visibility together. The tests cover the starting page, toolbar and theme colour, Up
 * navigation, the caption toggle on live and later pages, and caption state across recreation.
 */
package com.fenrotia.guideforamongusgames;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * A null index leaves out the extra, so the gallery picks its default page; the looper is
     * idled so work posted during setup has run before a test looks at the views.
     */
    static ActivityController<Photogallery_1610025744_f8e8973e11_Content> open(Integer index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Photogallery_1610025744_f8e8973e11_Content.class);
        if(index != null) {
            intent.putExtra("index_position", index);
        }

        ActivityController<Photogallery_1610025744_f8e8973e11_Content> controller = Robolectric.buildActivity(Photogallery_1610025744_f8e8973e11_Content.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static View page(Photogallery_1610025744_f8e8973e11_Content gallery, int index) {
        return gallery.pagerAdapter.fragmentRefs.get(index).get().getView();
    }

    static void assertCaptions(int visibility, View page) {
        assertEquals(visibility, page.findViewById(R.id.photo_title).getVisibility());
        assertEquals(visibility, page.findViewById(R.id.photo_caption).getVisibility());
    }

    @Test
    public void opensOnTheGivenPhotoUnderItsBar() {
        Photogallery_1610025744_f8e8973e11_Content gallery = open(1).get();
        assertEquals(1, gallery.pager.getCurrentItem());
        assertEquals("Green", ((TextView)page(gallery, 1).findViewById(R.id.photo_title)).getText().toString());
        assertEquals("Photo Gallery", gallery.getSupportActionBar().getTitle());
        assertTrue((gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        TypedValue toolbarColour = new TypedValue();
        gallery.getTheme().resolveAttribute(R.attr.colorPrimary, toolbarColour, true);
        // resolveAttribute with true follows references, so data holds the final colour value.
        assertEquals(0xFF90CAF9, toolbarColour.data);

        // Without the extra the pager starts on the first photo.
        assertEquals(0, open(null).get().pager.getCurrentItem());
    }

    @Test
    public void upStartsTheFirstScreenAndFinishes() {
        Photogallery_1610025744_f8e8973e11_Content gallery = open(null).get();
        // android.R.id.home is the Up arrow's item id, so this click goes through
        // onSupportNavigateUp.
        shadowOf(gallery).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(gallery).getNextStartedActivity();
        // Up is expected to start the gallery class itself, with the clearing flag set.
        assertEquals(Photogallery_1610025744_f8e8973e11_Content.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void captionToggleReachesEveryLivePage() {
        Photogallery_1610025744_f8e8973e11_Content gallery = open(null).get();
        // Captions start shown, so the first click hides them on every live page and the second
        // shows them again.
        shadowOf(gallery).clickMenuItem(R.id.captions);
        assertCaptions(View.GONE, page(gallery, 0));
        assertCaptions(View.GONE, page(gallery, 1));
        shadowOf(gallery).clickMenuItem(R.id.captions);
        assertCaptions(View.VISIBLE, page(gallery, 0));
        assertCaptions(View.VISIBLE, page(gallery, 1));
    }

    @Test
    public void hiddenCaptionsOutliveRecreation() {
        ActivityController<Photogallery_1610025744_f8e8973e11_Content> controller = open(null);
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        // recreate destroys and rebuilds the activity, so the hidden state has to survive outside
        // the old views.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertCaptions(View.GONE, page(controller.get(), 0));
    }

    @Test
    public void pageReachedAfterTheToggleIsHidden() {
        Photogallery_1610025744_f8e8973e11_Content gallery = open(null).get();
        shadowOf(gallery).clickMenuItem(R.id.captions);
        // Moving to page 2 and idling lets the pager build it after the toggle; it must come up
        // with captions hidden.
        gallery.pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertCaptions(View.GONE, page(gallery, 2));
    }
}
