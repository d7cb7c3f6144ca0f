/*
 * Hands a loaded drawable to the ImageView it was made for, checked against the view's tag.
 */
package com.mivorio.dev680484.app692995;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Shows a loaded photo in its view, unless the view was tagged for another path meanwhile.
 */
public class ThumbnailCallback {
    private final ImageView imageView;
    private final String assetPath;

    public ThumbnailCallback(ImageView imageView, String assetPath) {
        this.imageView = imageView;
        this.assetPath = assetPath;
    }

    public void onThumbnailLoaded(BitmapDrawable drawable) {
        // A different or null tag means the view now waits for another path or already has its
        // image, so the drawable is dropped; clearing the tag marks the view as done.
        if (assetPath.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            imageView.setTag(null);
        }
    }
}
