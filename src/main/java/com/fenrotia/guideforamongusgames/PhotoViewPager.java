/*
 * A ViewPager that adds only a package-visible activeView field; the two-argument constructor is
 * the one layout inflation calls.
 */
package com.fenrotia.guideforamongusgames;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The gallery's pager. The screen clears activeView whenever a page is selected.
 */
public class PhotoViewPager extends ViewPager {
    View activeView;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
