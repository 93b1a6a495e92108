package com.fenrotia.guideforamongusgames;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the gallery under Robolectric, its host here, and prints what the screen shows. The
 * README's start command runs it; -Dindex_position=N opens photo N (from 0).
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryStart {

    @Test
    public void start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Photogallery_1610025744_f8e8973e11_Content.class);
        String index = System.getProperty("index_position");
        if(index != null) {
            intent.putExtra("index_position", Integer.parseInt(index));
        }

        Photogallery_1610025744_f8e8973e11_Content gallery = Robolectric.buildActivity(Photogallery_1610025744_f8e8973e11_Content.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        int current = gallery.pager.getCurrentItem();
        View page = gallery.pagerAdapter.fragmentRefs.get(current).get().getView();
        System.out.println("Toolbar: " + gallery.getSupportActionBar().getTitle());
        System.out.println("Photo " + (current + 1) + " of " + gallery.pagerAdapter.getCount());
        System.out.println("Title: " + ((TextView)page.findViewById(R.id.photo_title)).getText());
        System.out.println("Caption: " + ((TextView)page.findViewById(R.id.photo_caption)).getText());
    }
}
