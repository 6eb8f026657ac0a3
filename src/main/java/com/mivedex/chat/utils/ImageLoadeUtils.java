/*
 * Thin Glide wrappers that load a URL or local file into an ImageView plain, circle-cropped or
 * center-cropped.
 */
package com.mivedex.chat.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Glide image loading
 */
public class ImageLoadeUtils {

    public static void loadImage(Context context, String url, ImageView view) {
        // The request follows the lifecycle of the given context.
        Glide.with(context).load(url).into(view);
    }

    public static void loadImage(String url, ImageView view) {
        // Takes the lifecycle from the view's host instead of a passed context.
        Glide.with(view).load(url).into(view);
    }

    /** 圆形图片 */
    public static void loadOvalImage(Context context, String url, ImageView view) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(view);
    }

    /** 本地文件, 居中裁剪 */
    public static void loadLocalityImageCenterCrop(Context context, String path, ImageView view) {
        // Wrapping path in a File makes Glide load it as a local file.
        Glide.with(context).load(new File(path)).apply(RequestOptions.centerCropTransform()).into(view);
    }
}
