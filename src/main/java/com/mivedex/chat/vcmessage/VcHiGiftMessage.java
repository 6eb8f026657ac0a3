/*
 * Renders a gift message whose attachment is a raw JSON string mapped onto VcHiGiftBean. The
 * constructor parses only a non-empty attachment, so the bean can stay null. showMessage fills the
 * inflated gift card from the bean and attaches it to a type-2 bubble, which has no chat
 * background.
 */
package com.mivedex.chat.vcmessage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivedex.chat.R;
import com.mivedex.chat.utils.ImageLoadeUtils;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import debug.log.util.LogPrinter;

public class VcHiGiftMessage extends VcMessage {

    private VcHiGiftBean bean;

    private View.OnLongClickListener onLongClickListener;

    public VcHiGiftMessage(IMMessage message) {
        this.message = message;
        // An empty or null attachment leaves bean null, and showMessage guards against that.
        if (TextUtils.isEmpty(message.getAttachStr())) {
            return;
        } else {
            bean = new Gson().fromJson(message.getAttachStr(), VcHiGiftBean.class);

        }
    }


    public VcHiGiftBean getBean() {
        return  bean;
    }

    public View.OnLongClickListener getOnLongClickListener() {
        return onLongClickListener;
    }

    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showMessage(final VcChatAdapter.ChatViewHolder holder, Context context) {
        clearView(holder);
        final View view = LayoutInflater.from(context).inflate(R.layout.item_message_custom_gift, null);

        final ImageView ivImg = view.findViewById(R.id.iv_img);
        final TextView tv_name = view.findViewById(R.id.tv_gift_name);
        final TextView tv_coin = view.findViewById(R.id.tv_gift_price);
        final TextView tv_gift_status = view.findViewById(R.id.tv_gift_status);
        final TextView tv_tip = view.findViewById(R.id.tv_tip);

        // Without a bean or an icon, nothing is attached and showStatus is skipped, so the bubble
        // stays as clearView left it.
        if (bean != null && bean.getGift_icon() != null) {

            tv_tip.setText(bean.getGift_tip());
            String gift_icon = bean.getGift_icon();
            // Backslashes are stripped only for the log line; the image loader receives the icon
            // string unchanged.
            LogPrinter.d( "Message", "showMessage:  "+gift_icon.replace("\\",""));
            ImageLoadeUtils.loadImage(gift_icon, ivImg);
            // Name, "x" and count are joined with no spaces, so "Rose" and "3" give "Rosex3".
            tv_name.setText(bean.getGift_name() + "x" + bean.getGift_num());
            tv_coin.setText(bean.getGift_coin() + "金币");
            tv_gift_status.setText(bean.getGift_status_text());

            getBubbleView(holder, 2).addView(view);
            showStatus(holder);
        }



    }

    @Override
    public void save() {

    }


}
