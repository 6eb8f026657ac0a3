// Stand-in for lcw ImagePicker (image/video picker): keeps the title, media type and count it passes on, starts
// ImagePickerActivity, which lets the system picker choose and hands back the picked files as the
// result extra "selectItems" (ArrayList<String> of file paths).
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.lcw.library.imagepicker.utils.ImageLoader;

/**
 * Only the title, the image or video choice and whether maxCount is above one reach the system
 * picker, so nothing caps the count; unlike the library's own gallery screen, the camera, single
 * type, original, video duration and image loader settings are taken and ignored.
 */
public class ImagePicker {
    public static final String EXTRA_SELECT_IMAGES = "selectItems";
    private static ImagePicker instance;

    private String title;
    private boolean showImage = true;
    private boolean showVideo;
    private int maxCount = 1;

    public static synchronized ImagePicker getInstance() {
        if (instance == null) instance = new ImagePicker();
        return instance;
    }

    public ImagePicker setTitle(String title) {
        this.title = title;
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        return this;
    }

    public ImagePicker showImage(boolean showImage) {
        this.showImage = showImage;
        return this;
    }

    public ImagePicker showVideo(boolean showVideo) {
        this.showVideo = showVideo;
        return this;
    }

    public ImagePicker setSingleType(boolean singleType) {
        return this;
    }

    public ImagePicker setShowOriginal(boolean showOriginal) {
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public ImagePicker setVideoMinDuration(long ms) {
        return this;
    }

    public ImagePicker setVideoMaxDuration(long ms) {
        return this;
    }

    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra("title", title);
        // 只选视频时用视频类型, 否则图片(图片和视频都可选时两者都给)
        intent.putExtra("type", !showImage && showVideo ? "video/*" : showVideo ? "*/*" : "image/*");
        intent.putExtra("multiple", maxCount > 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
