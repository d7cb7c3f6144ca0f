package com.mivorio.dev680484.app692995;

import com.bumptech.glide.f_2;

public class GlideConfiguration implements com.bumptech.glide.d.a_2 {
    @Override
    public final void a(f_2 glideBuilder) {
        // Forces 32-bit ARGB_8888 decoding for every image Glide loads.
        glideBuilder.g = com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888;
    }
}
