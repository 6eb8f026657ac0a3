/*
 * Renders a gift message whose attachment wraps a gift bean. The constructor parses the IM
 * attachment's JSON, takes the nested object under the "JSONObject" key and maps it with Gson onto
 * NewHSvgaBean. showMessage reads only that bean and the IM message. It clears the reused row,
 * inflates a fresh gift card and fills it one way for the sender and another for the receiver. It
 * then attaches the card to the type-6 bubble from the base class and refreshes the send-status
 * markers.
 */
package com.mivedex.chat.vcmessage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.mivedex.chat.R;
import com.mivedex.chat.bean.base.MessageEventBus;
import com.mivedex.chat.utils.ImageLoadeUtils;
import com.mivedex.chat.utils.Shareds;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;

public class VcCustomSvgaMessage extends VcMessage {

    private NewHSvgaBean hSvgaBean;
    private View.OnLongClickListener onLongClickListener;


    public VcCustomSvgaMessage(IMMessage message) {
        this.message = message;
        // The attachment must hold this key: if it is missing, getJSONObject returns null and the
        // next line throws before any bean exists.
        JSONObject jsonObject = JSONObject.parseObject(message.getAttachment().toJson(false)).getJSONObject("JSONObject");
        hSvgaBean = new Gson().fromJson(jsonObject.toJSONString(), NewHSvgaBean.class);
    }

    public NewHSvgaBean getmMyCustomBean() {
        return hSvgaBean;
    }

    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    @Override
    public void showMessage(final VcChatAdapter.ChatViewHolder holder, Context context) {
        clearView(holder);
        final View view = LayoutInflater.from(context).inflate(R.layout.item_message_custom_svga_gift, null);
        LinearLayout layoutGift = view.findViewById(R.id.layout_gift);
        final ImageView ivImgSend = view.findViewById(R.id.iv_img_send);
        final ImageView ivImgReceive = view.findViewById(R.id.iv_img_receive);
        final TextView tvTitle = view.findViewById(R.id.tv_title);
        final TextView tvGiftName = view.findViewById(R.id.tv_gift_name);
        final SuperTextView tvSend = view.findViewById(R.id.stvsegt);
        final TextView tvDescGsvga = view.findViewById(R.id.tv_desc_gsvga);
        final TextView tv_gift_status_svga = view.findViewById(R.id.tv_gift_status_svga);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both sender and receiver get this button, and the event carries the whole IM
                // message to subscribers of "SHOW_GIFTS_POP_EVENT" on the default bus.
                EventBus.getDefault().post(new MessageEventBus("SHOW_GIFTS_POP_EVENT", message));
            }
        });
        tvTitle.setText(getmMyCustomBean().getName());
        // This is a placeholder: the sender branch always overwrites it, and the receiver branch
        // either replaces it or hides it.
        tvGiftName.setText(hSvgaBean.getCoin() + "");
        // The logged-in IM account is compared with the message's sender, so sent gifts show the
        // icon on the send side and received gifts on the receive side.
        if (Shareds.getInstance().getImAccount().equals(message.getFromAccount())) {
            layoutGift.setBackground(context.getDrawable(R.drawable.bg_custom_gradient_gift));
            ivImgSend.setVisibility(View.VISIBLE);
            ivImgReceive.setVisibility(View.GONE);
            ImageLoadeUtils.loadImage(hSvgaBean.getImage_host() + hSvgaBean.getIcon(), ivImgSend);
            tvSend.setText("继续赠送");
            tv_gift_status_svga.setVisibility(View.GONE);
            // Counts of 0 and 1 both render as one gift, so num 0 shows "Name x1", while num 3
            // shows "Name x3" and also appends " x3" to the description.
            if (getmMyCustomBean().getNum() != 0 && hSvgaBean.getNum() != 1) {

                tvGiftName.setText(hSvgaBean.getName() + " x" + hSvgaBean.getNum());
                tvDescGsvga.setText("赠送" + hSvgaBean.getName() + "(" + hSvgaBean.getCoin() + "金币)" + " x" + hSvgaBean.getNum());
            } else {
                tvGiftName.setText(hSvgaBean.getName() + " x1");
                tvDescGsvga.setText("赠送" + hSvgaBean.getName() + "(" + hSvgaBean.getCoin() + "金币)");
            }
            tvDescGsvga.setTextColor(Color.parseColor("#999999"));
        } else {
            layoutGift.setBackground(context.getDrawable(R.drawable.bg_custom_gradient_gift_receive));
            ivImgSend.setVisibility(View.GONE);
            ivImgReceive.setVisibility(View.VISIBLE);
            ImageLoadeUtils.loadImage(hSvgaBean.getImage_host() + hSvgaBean.getIcon(), ivImgReceive);
            tvTitle.setText("收到礼物");
            tvSend.setText("回赠礼物");
            // Each optional server text hides its view when it is null or empty.
            if (TextUtils.isEmpty(hSvgaBean.getGift_describe())) {
                tvGiftName.setVisibility(View.GONE);
            } else {
                tvGiftName.setText(hSvgaBean.getGift_describe()
                );
                tvGiftName.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(hSvgaBean.getTip_text())) {
                tv_gift_status_svga.setVisibility(View.GONE);
            } else {
                tv_gift_status_svga.setText(hSvgaBean.getTip_text());
                tv_gift_status_svga.setVisibility(View.VISIBLE);
            }

            // This follows the same 0-or-1 rule as the sender branch, but here name and coin are
            // joined directly: name "Rose", coin 10 and num 2 give "Rose10", then the coin suffix,
            // then " x2".
            if (hSvgaBean.getNum() != 0 && hSvgaBean.getNum() != 1) {
                tvDescGsvga.setText(hSvgaBean.getName() + hSvgaBean.getCoin() + "金币" + " x" + hSvgaBean.getNum());
            } else {
                tvDescGsvga.setText(hSvgaBean.getName() + hSvgaBean.getCoin() + "金币");
            }
            tvDescGsvga.setTextColor(Color.parseColor("#FF505F"));
        }
        // Type 6 gives the sender's bubble the chat_item_right_svga_bg background, while the
        // receiver's bubble gets no background.
        getBubbleView(holder, 6).addView(view);
        showStatus(holder);
    }

    @Override
    public void save() {

    }


}
