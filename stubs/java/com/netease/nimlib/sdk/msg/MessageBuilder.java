// Stand-in for the NetEase IM SDK's MessageBuilder: new outgoing messages from the signed-in account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RemotePeer;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class MessageBuilder {

    /** The signed-in account, else the account whose store this device holds (as the SDK's cached login). */
    private static String from() {
        String acc = NIMClient.getCurrentAccount();
        return acc != null ? acc : RemotePeer.owner();
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum type, String text) {
        return new IMMessage(sessionId, from(), MsgTypeEnum.text, text, null);
    }

    /** Attachment: the file's path, size and pixel size (bounds only); the url is set when it is sent. */
    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum type, File file, String displayName) {
        return new IMMessage(sessionId, from(), MsgTypeEnum.image, "", new ImageAttachment(file));
    }

    /** duration in ms. */
    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum type, File file, long duration) {
        return new IMMessage(sessionId, from(), MsgTypeEnum.audio, "", new AudioAttachment(file, duration));
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum type, String content, MsgAttachment attachment) {
        return new IMMessage(sessionId, from(), MsgTypeEnum.custom, content, attachment);
    }

    /** Not stored anywhere: only an anchor for queries (empty uuid, the given time). */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum type, long time) {
        IMMessage m = new IMMessage(sessionId, from(), MsgTypeEnum.undef, "", null);
        m.setTime(time);
        return m;
    }
}
