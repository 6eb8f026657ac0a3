/*
 * Shows an image full screen in a black dialog, loaded by Glide from a local path or URL; tapping
 * the image closes it.
 */
package com.mivedex.chat.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class Utils {

    /** 全屏查看图片 (本地路径或网址), 点击关闭 */
    public static void lookImage_havedown(Context context, String path) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The image fills the whole dialog, so a tap anywhere on the screen dismisses it.
        iv.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        // Glide loads asynchronously, so the dialog stays black until the image arrives.
        Glide.with(context).load(path).into(iv);
        dialog.show();
    }
}
