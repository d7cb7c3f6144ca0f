/*
 * Process-wide cache of asset photos. getInstance hands out one instance bound to the application
 * context. getThumbnail answers from an LruCache measured in bitmap bytes, and on a miss starts an
 * asynchronous Glide load whose result is stored and then passed to a ThumbnailCallback. Callers
 * treat a null return as pending and take the image from the callback; later calls for that path
 * return the stored drawable at once.
 */
package com.mivorio.dev680484.app692995;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.LruCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * The app's cache of asset photos, loaded by Glide and kept as drawables up to an eighth of the heap.
 */
public final class ImageCache {
    private static ImageCache instance;
    private final Context context;
    private final LruCache<String, BitmapDrawable> drawables;

    private ImageCache(Context context) {
        this.context = context;
        // The limit is in bytes because sizeOf returns each bitmap's byte count; a 256 MB heap
        // gives 33,554,432 bytes, room for four 1920x1080 ARGB_8888 bitmaps of 8,294,400 bytes
        // each.
        this.drawables = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                return value.getBitmap().getByteCount();
            }
        };
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the singleton does not hold the activity
            // that first asked for it.
            instance = new ImageCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached drawable, or null while the asset loads; once loaded it is cached and
     * handed to the callback. Bitmaps are no larger than the texture limits, or the display while
     * those are unknown.
     */
    public BitmapDrawable getThumbnail(final String assetPath, final ThumbnailCallback callback) {
        BitmapDrawable drawable = drawables.get(assetPath);
        if (drawable != null) {
            return drawable;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = TextureLimits.maxWidth > 0 ? TextureLimits.maxWidth : metrics.widthPixels;
        int height = TextureLimits.maxHeight > 0 ? TextureLimits.maxHeight : metrics.heightPixels;
        // Nothing marks a load as started, so two misses for the same path before the first
        // completes start two loads.
        Glide.with(context).load(Uri.parse("file:///android_asset/" + assetPath)).asBitmap().atMost().into(new SimpleTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                BitmapDrawable loaded = new BitmapDrawable(context.getResources(), bitmap);
                drawables.put(assetPath, loaded);
                callback.onThumbnailLoaded(loaded);
            }
        });
        return null;
    }
}
