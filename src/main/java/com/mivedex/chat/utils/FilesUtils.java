/*
 * Builds paths for new PNG files in the app's pictures directory and writes bitmaps to such a
 * path.
 */
package com.mivedex.chat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FilesUtils {

    /** 新图片文件的路径: 应用图片目录下 IMG_时间.png */
    public static String getImagePath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when external storage is unavailable, so a pictures
        // folder under internal files is used instead.
        if (dir == null) dir = new File(context.getFilesDir(), "pictures");
        dir.mkdirs();
        // The name comes from the current millisecond, so two calls in the same millisecond return
        // the same path.
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".png").getPath();
    }

    /** 把 bitmap 以 PNG 保存到 path, 成功返回 true */
    public static boolean saveFile(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so 100 has no effect. The result is compress's own success flag.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
