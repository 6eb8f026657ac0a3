/*
 * Helpers shared by the chat message classes: null-safe access to a message's remote and local
 * extension maps, a fixed custom-message config, and the push payload attached to outgoing
 * messages. The payload carries one intent: URI, built from the current IM account, in several
 * push fields. auto_msg is read as a remote-extension key by VcTextMessage.
 */
package com.mivedex.chat.vcmessage;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.mivedex.chat.utils.Shareds;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VcMessageUtil {
    public static final String showTime = "showTime";
    public static final String MSG_VIOLATION = "MSG_VIOLATION";
    //自动回复消息
    public static final String auto_msg = "auto_msg";
    public static final String MSG_RE_SEND = "msg_re_send";
    // 用户的头像
    public static final String user_avatar = "user_avatar";
    // 用户的名字
    public static final String user_name = "user_name";

    /**
     * Returns the message's own map when it is set; otherwise it returns a new empty map that is
     * not attached to the message, so entries put into it are not stored on msg.
     */
    public static Map<String, Object> getRemoteExtension(IMMessage msg) {
        if (msg.getRemoteExtension() != null) {
            return msg.getRemoteExtension();
        } else {
            return new HashMap<>();
        }
    }

    public static Map<String, Object> getLocalExtension(IMMessage msg) {
        if (msg.getLocalExtension() != null) {
            return msg.getLocalExtension();
        } else {
            return new HashMap<>();
        }
    }

    /**
     * Each call builds a new config with history, roaming, self-sync and unread counting all
     * switched on.
     */
    public static CustomMessageConfig getCustomMsgConfig() {
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = true;
        config.enableRoaming = true;
        config.enableSelfSync = true;
        config.enableUnreadCount = true;
        return config;
    }

    public static Map<String, Object> getMessagePayload() {
        final Map<String, Object> payload = new HashMap<String, Object>();
        // The intent only carries the data; it is serialized with URI_INTENT_SCHEME into one
        // string that each push field below embeds unchanged.
        Intent it = new Intent(Intent.ACTION_VIEW);
        it.setData(Uri.parse("push://com.mivedex.chat/push?im_account=" + Shareds.getInstance().getImAccount()));
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        String selfUri = it.toUri(Intent.URI_INTENT_SCHEME);
        payload.put("notify_effect", "2"); // intent启动


        //vivo
        payload.put("intent_uri", selfUri);
        VivoPayloadBean vivoBean = new VivoPayloadBean("4", selfUri);
        payload.put("vivoField", new Gson().toJson(vivoBean));
        //华为
        JSONObject click_action   = new JSONObject();
        JSONObject hwField   = new JSONObject();
        // If building the JSON throws, hwField is left out, but the payload with the other keys is
        // still returned.
        try {
            click_action.putOpt("type", 1).putOpt("intent", selfUri);
            hwField.putOpt("click_action", click_action);
            payload.put("hwField", hwField);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return payload;
    }

}
