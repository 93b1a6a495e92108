/*
 * Opens the gallery through GalleryTest.open, reads the pager's current item and that page's view,
 * and prints the toolbar title, a one-based position and the page's title and caption to standard
 * output.
 */
package com.fenrotia.guideforamongusgames;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the gallery under Robolectric, its host here, and prints what the screen shows. The
 * README's start command runs it; -Dindex_position=N opens photo N (from 0).
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryStart {

    @Test
    public void start() {
        String index = System.getProperty("index_position");
        // Integer.valueOf throws NumberFormatException on a non-numeric property, failing the run
        // before anything opens.
        Photogallery_1610025744_f8e8973e11_Content gallery = GalleryTest.open(index == null ? null : Integer.valueOf(index)).get();
        int current = gallery.pager.getCurrentItem();
        View page = GalleryTest.page(gallery, current);
        System.out.println("Toolbar: " + gallery.getSupportActionBar().getTitle());
        // Example: current item 0 with 5 pages prints "Photo 1 of 5".
        System.out.println("Photo " + (current + 1) + " of " + gallery.pagerAdapter.getCount());
        System.out.println("Title: " + ((TextView)page.findViewById(R.id.photo_title)).getText());
        System.out.println("Caption: " + ((TextView)page.findViewById(R.id.photo_caption)).getText());
    }
}
