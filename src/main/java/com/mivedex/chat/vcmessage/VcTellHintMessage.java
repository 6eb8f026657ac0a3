/*
 * Shows a call-record bubble. The constructor serializes the message attachment, takes the nested
 * object under the key JSONObject, and maps it to a VcTellHintBean with Gson. showMessage then
 * places the icon on one side according to the sender, picks the icon images by connect_status,
 * sets the text, and attaches the layout to bubble slot 0 before showing the send status.
 */
package com.mivedex.chat.vcmessage;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivedex.chat.MyApplication;
import com.mivedex.chat.R;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import com.alibaba.fastjson.JSON;

public class VcTellHintMessage extends VcMessage {
    private View.OnLongClickListener onLongClickListener;
    private VcTellHintBean mMyCustomBean;

    public VcTellHintMessage(IMMessage message) {
        this.message = message;
        // Parsing happens once per wrapper, so the bean read here is reused on every redraw.
        com.alibaba.fastjson.JSONObject jsonData = JSON.parseObject(message.getAttachment().toJson(false)).getJSONObject("JSONObject");
        mMyCustomBean = new Gson().fromJson(jsonData.toJSONString(), VcTellHintBean.class);
    }

    public VcTellHintBean getmMyCustomBean() {
        return mMyCustomBean;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        onLongClickListener = listener;
    }

    @Override
    public void showMessage(VcChatAdapter.ChatViewHolder holder, Context mContext) {
        clearCustomView(holder);
        clearView(holder);
        clearCustomTextView(holder);
        View layout = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.item_tel_state, null);
        ImageView iv_logo_lelf = layout.findViewById(R.id.iv_logo_lelf);
        ImageView iv_logo_right = layout.findViewById(R.id.iv_logo_right);
        TextView tv_title = layout.findViewById(R.id.tv_title);
        if (isSelf()) {// 是否是自己消息
            iv_logo_lelf.setVisibility(View.GONE);
            iv_logo_right.setVisibility(View.VISIBLE);
            tv_title.setTextColor(Color.parseColor("#ffffff"));
        } else {
            iv_logo_lelf.setVisibility(View.VISIBLE);
            iv_logo_right.setVisibility(View.GONE);
            tv_title.setTextColor(Color.parseColor("#222222"));
        }
        // Returning here skips addView and showStatus, so a message without a parsed bean leaves
        // its bubble empty.
        if (mMyCustomBean == null) {
            return;
        }
        // Status 0 gets the plain call icons, 1 through 4 all get the fail icons, and any other
        // value keeps the images set in the layout.
        if (mMyCustomBean.getConnect_status() == 0) {
            iv_logo_lelf.setImageResource(R.mipmap.tel_call_g);
            iv_logo_right.setImageResource(R.mipmap.icon_call_stop);
        } else if (mMyCustomBean.getConnect_status() == 1) {
            iv_logo_lelf.setImageResource(R.mipmap.tel_call_g_fail);
            iv_logo_right.setImageResource(R.mipmap.icon_call_stop_fail);
        } else if (mMyCustomBean.getConnect_status() == 2) {
            iv_logo_lelf.setImageResource(R.mipmap.tel_call_g_fail);
            iv_logo_right.setImageResource(R.mipmap.icon_call_stop_fail);
        } else if (mMyCustomBean.getConnect_status() == 3) {
            iv_logo_lelf.setImageResource(R.mipmap.tel_call_g_fail);
            iv_logo_right.setImageResource(R.mipmap.icon_call_stop_fail);
        } else if (mMyCustomBean.getConnect_status() == 4) {
            iv_logo_lelf.setImageResource(R.mipmap.tel_call_g_fail);
            iv_logo_right.setImageResource(R.mipmap.icon_call_stop_fail);
        }
        // Empty or null content keeps the title text from the layout.
        if (!TextUtils.isEmpty(mMyCustomBean.getContent())) {
            tv_title.setText(mMyCustomBean.getContent());
        }

        getBubbleView(holder, 0).addView(layout);
        showStatus(holder);
    }

    @Override
    public void save() {

    }
}
