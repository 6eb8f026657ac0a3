/*
 * Shows an image message as a thumbnail and opens a viewer when the bubble is tapped. showMessage
 * parses the attachment into VcImageBean on every call. measureLayoutParams then clamps the stored
 * width and height into a fixed range and sets the view size. For both display and viewing, a
 * local file is preferred while it still exists, with the URL as fallback.
 */
package com.mivedex.chat.vcmessage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.mivedex.chat.R;
import com.mivedex.chat.utils.ImageLoadeUtils;
import com.mivedex.chat.utils.ScreenUtils;
import com.mivedex.chat.utils.Utils;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class VcImageMessage extends VcMessage {
    private View.OnLongClickListener onLongClickListener;
    /**
     * The clamp range uses the same units as the attachment's width and height; the view's final
     * size is half the clamped value, in dp.
     */
    private static int THUMB_COMPRESSED_MIN_SIZE = 100;
    private static int THUMB_COMPRESSED_SIZE = 240;

    public VcImageMessage(IMMessage message) {
        this.message = message;
    }

    /**
     * These are filled from the constants on the first measure and kept for later calls on this
     * instance.
     */
    private Integer minSize = null;
    private Integer maxSize = null;

    private void measureLayoutParams(View view, int width, int height) {
        if (minSize == null) {
            minSize = THUMB_COMPRESSED_MIN_SIZE;
        }
        if (maxSize == null) {
            maxSize = THUMB_COMPRESSED_SIZE;
        }
        // Too small: the short side is raised to minSize and the long side scaled to match, capped
        // at maxSize. E.g. 50x80 becomes 100x160. A zero side makes the float ratio infinite, so
        // the other side is capped at maxSize; with both sides unknown (0x0) it is minSize square.
        if (width == 0 && height == 0) {
            width = height = minSize;
        }
        if (width < minSize || height < minSize) {
            if (width >= height) {
                width = (int) ((1.0f * minSize / height) * width);
                width = Math.min(width, maxSize);
                height = minSize;
            } else {
                height = (int) ((1.0f * minSize / width) * height);
                height = Math.min(height, maxSize);
                width = minSize;
            }
        } else if (width >= maxSize || height >= maxSize) {
            if (width <= height) {
                if (1.0f * height / width <= 1.0f * maxSize / minSize) {
                    width = (int) ((1.0f * maxSize / height) * width);
                    height = maxSize;
                } else {
                    width = minSize;
                    height = maxSize;
                }
            } else {
                if (1.0f * width / height <= 1.0f * maxSize / minSize) {
                    height = (int) ((1.0f * maxSize / width) * height);
                    width = maxSize;
                } else {
                    width = maxSize;
                    height = minSize;
                }
            }
        }


        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Integer halving comes before dp conversion: 240x180 becomes 120dp wide and 90dp high,
        // and an odd value such as 101 rounds down to 50.
        params.height = ScreenUtils.dip2px(view.getContext(), height / 2);
        params.width = ScreenUtils.dip2px(view.getContext(), width / 2);
        view.setLayoutParams(params);
    }


    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    @Override
    public void showMessage(final VcChatAdapter.ChatViewHolder holder, final Context context) {
        clearView(holder);
        // The bean is parsed again on each bind because it is not kept in a field.
        final VcImageBean bean = new Gson().fromJson(message.getAttachment().toJson(false), VcImageBean.class);
        final View view = LayoutInflater.from(context).inflate(R.layout.item_message_img, null);
        ImageView ivImg = view.findViewById(R.id.iv_img);
        measureLayoutParams(ivImg, bean.getW(), bean.getH());
        // The local path wins only while its file exists; otherwise the URL is used, so a deleted
        // local copy still displays.
        if (!TextUtils.isEmpty(bean.getPath())) {
            File fImg = new File(bean.getPath());
            if (fImg.exists()) {
                ImageLoadeUtils.loadLocalityImageCenterCrop(context, bean.getPath(), ivImg);
            } else {
                ImageLoadeUtils.loadImage(context, bean.getUrl(), ivImg);
            }
        } else {
            ImageLoadeUtils.loadImage(context, bean.getUrl(), ivImg);
        }
        // The listener goes on the bubble itself, after clearView removed the previous one, and
        // the tap repeats the same path-or-URL choice to open the viewer.
        getBubbleView(holder, 2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(bean.getPath())) {
                    File fImg = new File(bean.getPath());
                    if (fImg.exists()) {
                        Utils.lookImage_havedown(context, bean.getPath());
                    } else {
                        Utils.lookImage_havedown(context, bean.getUrl());
                    }
                } else {
                    Utils.lookImage_havedown(context, bean.getUrl());
                }
            }
        });
        getBubbleView(holder, 2).addView(view);
        showStatus(holder);
    }


    @Override
    public void save() {

    }
}
