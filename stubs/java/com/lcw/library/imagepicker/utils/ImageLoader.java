// Stand-in for lcw ImagePicker's ImageLoader: how the picker loads thumbnails and previews (the app
// gives GlideLoader).
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void loadImage(ImageView imageView, String imagePath);

    void loadPreImage(ImageView imageView, String imagePath);

    void clearMemoryCache();
}
