/*
 * Wraps an IM message whose attachment carries a video-call hint, decodes it once into a
 * VcVideoHintBean, and draws it into a chat bubble. The constructor turns the attachment into
 * JSON, takes the object nested under "JSONObject", and maps it onto the bean with Gson.
 * showMessage clears the holder, inflates the hint layout, and sets the icon side and text colour
 * from the sender. It then picks icons from connect_status, sets the text, adds the view to the
 * bubble and draws the send status.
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

public class VcVideoHintMessage extends VcMessage {
    private View.OnLongClickListener onLongClickListener;

    public VcVideoHintMessage(IMMessage message) {
        this.message = message;
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(message.getAttachment().toJson(false)); //这里attach是自定义的消息附件
        // The hint fields must sit under this key; without it jsonObject becomes null and the next
        // statement fails.
        jsonObject = jsonObject.getJSONObject("JSONObject");
        //这里就是自定义的消息对象
        mMyCustomBean = new Gson().fromJson(jsonObject.toJSONString(), VcVideoHintBean.class);
    }

    /**
     * Assigned only in the constructor; Gson fills it by matching the JSON keys to the bean's
     * field names.
     */
    private VcVideoHintBean mMyCustomBean;


    public VcVideoHintBean getmMyCustomBean() {
        return mMyCustomBean;
    }

    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    @Override
    public void save() {

    }

    @Override
    public void showMessage(VcChatAdapter.ChatViewHolder holder, Context context) {
        // Removes whatever an earlier message drew into this reused holder before this one adds
        // its own view.
        clearCustomView(holder);
        clearView(holder);
        clearCustomTextView(holder);
        // A fresh view is inflated on every call, with no parent passed.
        View item_video_state = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.item_video_state, null);
        ImageView iv_logo_lelf = item_video_state.findViewById(R.id.iv_logo_lelf);
        ImageView iv_logo_right = item_video_state.findViewById(R.id.iv_logo_right);
        TextView tv_title = item_video_state.findViewById(R.id.tv_title);

        // Own messages show the right-hand icon with white text; others show the left-hand icon
        // with dark text.
        if (isSelf()) {
            iv_logo_lelf.setVisibility(View.GONE);
            iv_logo_right.setVisibility(View.VISIBLE);
            tv_title.setTextColor(Color.parseColor("#ffffff"));
        } else {
            iv_logo_lelf.setVisibility(View.VISIBLE);
            iv_logo_right.setVisibility(View.GONE);
            tv_title.setTextColor(Color.parseColor("#222222"));
        }

        // Side and colour are already set, but with no bean nothing is added to the bubble and no
        // send status is drawn.
        if (mMyCustomBean == null) {
            return;
        }

        // Only status 0 gets the normal icons; 1 to 4 and any other value all fall to the fail
        // icons. Both icons are set, and the visibility chosen above decides which one shows.
        if (mMyCustomBean.getConnect_status() == 0) {
            iv_logo_lelf.setImageResource(R.mipmap.im_video_gray);
            iv_logo_right.setImageResource(R.mipmap.icon_video_p);
        } else if (mMyCustomBean.getConnect_status() == 1) {
            iv_logo_lelf.setImageResource(R.mipmap.im_video_gray_fail);
            iv_logo_right.setImageResource(R.mipmap.icon_video_p_fail);
        } else if (mMyCustomBean.getConnect_status() == 2) {
            iv_logo_lelf.setImageResource(R.mipmap.im_video_gray_fail);
            iv_logo_right.setImageResource(R.mipmap.icon_video_p_fail);
        } else if (mMyCustomBean.getConnect_status() == 3) {
            iv_logo_lelf.setImageResource(R.mipmap.im_video_gray_fail);
            iv_logo_right.setImageResource(R.mipmap.icon_video_p_fail);
        } else if (mMyCustomBean.getConnect_status() == 4) {
            iv_logo_lelf.setImageResource(R.mipmap.im_video_gray_fail);
            iv_logo_right.setImageResource(R.mipmap.icon_video_p_fail);
        } else {
            iv_logo_lelf.setImageResource(R.mipmap.im_video_gray_fail);
            iv_logo_right.setImageResource(R.mipmap.icon_video_p_fail);
        }

        // Null or empty content leaves the layout's own title text.
        if (!TextUtils.isEmpty(mMyCustomBean.getContent())) {
            tv_title.setText(mMyCustomBean.getContent());
        }
        getBubbleView(holder, 0).addView(item_video_state);

        showStatus(holder);//画消息发送状态
    }


}
