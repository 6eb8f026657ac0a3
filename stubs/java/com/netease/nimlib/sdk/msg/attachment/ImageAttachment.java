// Stand-in for the NetEase IM SDK's ImageAttachment: image file with its width and height (w, h in the JSON).
package com.netease.nimlib.sdk.msg.attachment;

import android.graphics.BitmapFactory;

import java.io.File;

public class ImageAttachment extends FileAttachment {
    private int w;
    private int h;

    public ImageAttachment(File file) {
        super(file);
        if (file == null) return;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), o);
        w = Math.max(o.outWidth, 0);
        h = Math.max(o.outHeight, 0);
    }
}
