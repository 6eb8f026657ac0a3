/*
 * Renders a voice message into the chat bubble: it reads the attachment's JSON, picks a playable
 * source, shows the rounded seconds and wires a tap to toggle playback through the AudioUtil
 * singleton. The icon's selected state marks playback. It is set from the player's current path on
 * every bind, so a reused row shows the right state, and the completion callback clears it.
 */
package com.mivedex.chat.vcmessage;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mivedex.chat.R;
import com.mivedex.chat.utils.AudioUtil;
import com.mivedex.chat.utils.PUtil;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/**
 * Voice message: shows the duration (seconds), the bubble widens with the duration; a tap plays it with AudioUtil (local file first, otherwise the URL),
 * a tap while it plays stops it. The attachment JSON gives path, url, dur (milliseconds)
 */
public class VcAudioMessage extends VcMessage {
    private View.OnLongClickListener onLongClickListener;

    public VcAudioMessage(IMMessage message) {
        this.message = message;
    }

    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    @Override
    public void showMessage(VcChatAdapter.ChatViewHolder holder, Context context) {
        clearView(holder);
        JSONObject attach = JSON.parseObject(message.getAttachment().toJson(false));
        String path = attach.getString("path");
        // The stored local path is used only if that file still exists; otherwise the remote url,
        // which may be null.
        final String source = !TextUtils.isEmpty(path) && new File(path).exists() ? path : attach.getString("url");
        // Milliseconds round to whole seconds with a floor of 1: dur 1499 gives 1, 1500 gives 2,
        // and 300 rounds to 0 and is raised to 1.
        int seconds = (int) Math.max(1, Math.round(attach.getLongValue("dur") / 1000.0));

        View view = LayoutInflater.from(context).inflate(R.layout.item_message_audio, null);
        final ImageView ivAudio = view.findViewById(R.id.iv_audio);
        TextView tvDuration = view.findViewById(R.id.tv_duration);
        tvDuration.setText(seconds + "\"");
        tvDuration.setTextColor(isSelf() ? Color.WHITE : Color.parseColor("#212121"));
        // 60 秒封顶: 40dp 起每秒加 2dp
        tvDuration.setMinWidth(PUtil.dip2px(40 + Math.min(seconds, 60) * 2));
        ivAudio.setSelected(source != null && source.equals(AudioUtil.getInstance().getPlayingPath()));

        RelativeLayout bubble = getBubbleView(holder, 1);
        bubble.setOnClickListener(v -> {
            if (TextUtils.isEmpty(source)) return;
            // Tapping the message that is playing stops it; tapping any other starts it, and the
            // icon turns selected only if play reports success.
            if (source.equals(AudioUtil.getInstance().getPlayingPath())) {
                AudioUtil.getInstance().stop();
            } else if (AudioUtil.getInstance().play(source, mp -> ivAudio.setSelected(false))) {
                ivAudio.setSelected(true);
            }
        });
        if (onLongClickListener != null) {
            bubble.setOnLongClickListener(onLongClickListener);
        }
        bubble.addView(view);
        showStatus(holder);
    }

    @Override
    public void save() {

    }
}
