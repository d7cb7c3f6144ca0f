/*
 * Glide module that makes Glide prefer 32-bit ARGB_8888 bitmaps when decoding, trading memory for
 * full color and alpha, and registers no extra components.
 */
package com.mivorio.dev680484.app692995;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {
    @Override
    public final void applyOptions(Context context, GlideBuilder glideBuilder) {
        glideBuilder.setDecodeFormat(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
