package com.selvatro.sample.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads the banner's images, given as addresses, with Glide.
 */
public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The banner must be given String paths; any other type fails this cast with a
        // ClassCastException.
        Glide.with(context).load((String) path).into(imageView);
    }
}
