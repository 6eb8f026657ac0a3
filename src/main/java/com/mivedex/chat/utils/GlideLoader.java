/*
 * Implements the image picker's ImageLoader with Glide. Grid thumbnails are center-cropped,
 * previews load uncropped, and clearing goes to Glide's memory cache through the application.
 */
package com.mivedex.chat.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lcw.library.imagepicker.utils.ImageLoader;
import com.mivedex.chat.MyApplication;

/**
 * Glide loader used by the image picker
 */
public class GlideLoader implements ImageLoader {

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        // Glide.with(imageView) ties the request to the lifecycle of the view's host.
        Glide.with(imageView).load(imagePath).apply(RequestOptions.centerCropTransform()).into(imageView);
    }

    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        Glide.with(imageView).load(imagePath).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        Glide.get(MyApplication.getInstance()).clearMemory();
    }
}
