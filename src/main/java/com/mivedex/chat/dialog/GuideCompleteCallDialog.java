package com.mivedex.chat.dialog;

import android.app.Activity;

import com.google.gson.Gson;
import com.mivedex.chat.bean.guide.GuideCallCacheBean;
import com.mivedex.chat.chat.view.ChatView;
import com.mivedex.chat.utils.SpUtils;

/**
 * Suggests a video call after a few messages. Showing it records guide_chat_video_call (no more prompts for this person); the right button starts a video call
 */
public class GuideCompleteCallDialog extends ChatTipDialog {
    private final Activity activity;

    public GuideCompleteCallDialog(Activity activity, int toUserId) {
        super(activity, "视频通话", "聊得这么开心，不如视频通话面对面聊聊吧~", "再聊聊", "视频通话");
        this.activity = activity;
        SpUtils.put("guide_chat_video_call", new Gson().toJson(new GuideCallCacheBean(toUserId, true)));
    }

    @Override
    protected void onRight() {
        if (activity instanceof ChatView) {
            ((ChatView) activity).startVideoChat();
        }
    }
}
