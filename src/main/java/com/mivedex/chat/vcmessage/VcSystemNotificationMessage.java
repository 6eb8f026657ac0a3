/*
 * Wraps an official notification message, keeping its time and its attachment parsed into an
 * OfficialMessageBean; it draws nothing in the chat list, and save does nothing.
 */
package com.mivedex.chat.vcmessage;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivedex.chat.bean.message.OfficialMessageBean;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class VcSystemNotificationMessage extends VcMessage {
    private long time;
    private OfficialMessageBean bean;

    public VcSystemNotificationMessage(IMMessage message) {
        this.time = message.getTime();
        this.message = message;
        // With an empty attachment string the constructor stops here and bean stays null, so
        // callers of getBean must handle null.
        if (TextUtils.isEmpty(message.getAttachStr())) {
            return;
        }
        this.bean = new Gson().fromJson(message.getAttachStr(), OfficialMessageBean.class);
    }


    public OfficialMessageBean getBean() {
        return bean;
    }

    public void setBean(OfficialMessageBean bean) {
        this.bean = bean;
    }


    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public void save() {

    }

    @Override
    public void showMessage(VcChatAdapter.ChatViewHolder holder, Context mContext) {

    }
}
