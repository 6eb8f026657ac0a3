package com.mivedex.chat.dialog;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.mivedex.chat.bean.guide.DialogGuideWomanCallBean;
import com.mivedex.chat.bean.guide.GuideAuthorCallCacheBean;
import com.mivedex.chat.chat.view.ChatView;

/**
 * Host's video call invitation. Showing it records its host in guide_author_video_call (the chat's pop_host_call then skips that host only); the right button starts a video call from the chat screen
 */
public class AuchorInviteCallDialog extends ChatTipDialog {
    private final Activity activity;

    public AuchorInviteCallDialog(Activity activity, DialogGuideWomanCallBean bean) {
        super(activity, TextUtils.isEmpty(bean.getNick_name()) ? "视频邀请" : bean.getNick_name(),
                TextUtils.isEmpty(bean.getContent()) ? "想和你视频聊聊，接受邀请吗？" : bean.getContent(), "稍后", "视频通话");
        this.activity = activity;
        SPUtils.getInstance().put("guide_author_video_call", new Gson().toJson(new GuideAuthorCallCacheBean(String.valueOf(bean.getUser_id()))));
    }

    @Override
    protected void onRight() {
        if (activity instanceof ChatView) {
            ((ChatView) activity).startVideoChat();
        }
    }
}
