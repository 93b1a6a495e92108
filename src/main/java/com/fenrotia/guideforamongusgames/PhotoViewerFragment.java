/*
 * Builds one gallery page entirely from its arguments Bundle: newInstance fills it, onCreateView
 * reads it to fill the views, and setCaptionsVisible rewrites the caption flag there before
 * pushing it to live views through showCaptions. Because nothing is held in fields, the last flag
 * set is what any newly built view shows.
 */
package com.fenrotia.guideforamongusgames;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * One gallery page: the photo read from its asset path, with its title and caption. The caption
 * state is kept in the arguments, so it outlives the page's views and a recreation.
 */
public class PhotoViewerFragment extends Fragment {

    /**
     * The keys written here are the ones read back by onCreateView, setCaptionsVisible and
     * showCaptions, so a rename must change them all.
     */
    public static PhotoViewerFragment newInstance(String file, String title, String caption, boolean captionsShown, AppStateHelper appState) {
        Bundle args = new Bundle();
        args.putString("file", file);
        args.putString("title", title);
        args.putString("caption", caption);
        args.putBoolean("captionsShown", captionsShown);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = this.getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
        ((TextView)view.findViewById(R.id.photo_title)).setText(args.getString("title"));
        ((TextView)view.findViewById(R.id.photo_caption)).setText(args.getString("caption"));
        ImageView photo = (ImageView)view.findViewById(R.id.photo);
        try {
            InputStream in = this.getActivity().getAssets().open(args.getString("file"));
            // decodeStream gives null for data it cannot decode, which leaves the ImageView empty.
            photo.setImageBitmap(BitmapFactory.decodeStream(in));
            in.close();
        } catch (IOException ex) {
            // A missing or unreadable asset only prints the trace; the page is still returned with
            // its title and caption.
            ex.printStackTrace();
        }

        // A long press on the photo opens the screen's context menu.
        this.getActivity().registerForContextMenu(photo);
        this.showCaptions(view);
        return view;
    }

    /**
     * Without force, a state the page already has is left alone. Before the page's views exist
     * the state is only kept, and onCreateView applies it.
     */
    public void setCaptionsVisible(boolean visible, boolean force) {
        Bundle args = this.getArguments();
        // Example: with captionsShown true, a call with visible true and force false changes
        // nothing, while force true reapplies the visibility to the views.
        if(force || args.getBoolean("captionsShown") != visible) {
            args.putBoolean("captionsShown", visible);
            if(this.getView() != null) {
                this.showCaptions(this.getView());
            }
        }

    }

    private void showCaptions(View view) {
        // Title and caption always share one visibility; GONE also drops the space they took in
        // the layout.
        int visibility = this.getArguments().getBoolean("captionsShown") ? View.VISIBLE : View.GONE;
        view.findViewById(R.id.photo_title).setVisibility(visibility);
        view.findViewById(R.id.photo_caption).setVisibility(visibility);
    }
}
