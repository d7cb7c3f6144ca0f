/*
 * ViewPager for the photo pages, with constructors for both code and layout inflation.
 */
package com.mivorio.dev680484.app692995;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PhotoViewPager extends ViewPager {
    Parcelable pendingState;

    public PhotoViewPager(Context context) {
        super(context);
    }

    /**
     * This AttributeSet constructor is the one that layout inflation calls.
     */
    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
