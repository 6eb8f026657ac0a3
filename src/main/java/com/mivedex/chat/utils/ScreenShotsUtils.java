/*
 * Captures a view as a bitmap and saves it as an image once storage read and write permissions are
 * granted. screenShots registers a callback with PersissionUtils and then starts the request; only
 * the onFinish callback captures through getCacheBitmap and saves through FilesUtils.
 */
package com.mivedex.chat.utils;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.mivedex.chat.R;

import debug.log.util.LogPrinter;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.PermissionItem;

public class ScreenShotsUtils {
    //创建bitmap
    public  static Bitmap getCacheBitmap(View view){
        // Turns on and builds the drawing cache, then takes a bitmap from it before disabling the
        // cache, since the view may release its cache bitmap once caching is off; returns null
        // when no cache bitmap is produced.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap bitmap = view.getDrawingCache();
        if (bitmap != null){
            Bitmap copy = Bitmap.createBitmap(bitmap);
            view.setDrawingCacheEnabled(false);
            return copy;
        }
        return null;
    }

    public static void  screenShots(Context context, View view){
        List<PermissionItem> mPermissions = new ArrayList<>();
        mPermissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE,"写",R.drawable.permission_ic_storage));
        mPermissions.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE,"读",R.drawable.permission_ic_storage));
            // The callback is registered before setPermissionList starts the request, so the
            // result has a listener to reach.
            PersissionUtils.setOnPermissionInter(new PermissionInter() {
                @Override
                public void onClose() {
                    LogPrinter.d(" onClose ");

                }

                @Override
                public void onDeny() {
                    LogPrinter.d(" onDeny ");

                }

                @Override
                public void onFinish() {
                    LogPrinter.d(" onFinish ");
                    Bitmap bitmap = getCacheBitmap(view);
                    if (bitmap != null){
                        // A toast appears only when saving succeeds; a null bitmap or a failed
                        // save ends silently.
                        if (FilesUtils.saveFile(bitmap,FilesUtils.getImagePath(context))){
                            ToastUtil.showToast("保存成功!");
                        }
                    }
                }

                @Override
                public void onGuarantee() {
                    LogPrinter.d(" onGuarantee ");

                }
            });
            PersissionUtils.setPermissionList(context,  mPermissions);
    }

}
