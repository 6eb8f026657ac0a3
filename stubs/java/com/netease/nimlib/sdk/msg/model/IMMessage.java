// Stand-in for the NetEase IM SDK's IMMessage: one message of a P2P session, built by MessageBuilder or RemotePeer.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.RemotePeer;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.Serializable;
import java.util.Map;
import java.util.UUID;

public class IMMessage implements Serializable {
    private final String uuid;
    private final String sessionId;
    private final String fromAccount;
    private final MsgTypeEnum msgType;
    private final String content;
    private final MsgAttachment attachment;
    private long time = System.currentTimeMillis();
    private int subtype;
    private MsgStatusEnum status = MsgStatusEnum.sending;
    private Map<String, Object> remoteExtension;
    private Map<String, Object> localExtension;
    private CustomMessageConfig config;
    private String yidunAntiSpamRes;

    /** Stand-in internal (MessageBuilder, RemotePeer): a new message with a fresh uuid, time now, status sending. */
    public IMMessage(String sessionId, String fromAccount, MsgTypeEnum msgType, String content, MsgAttachment attachment) {
        this.uuid = msgType == MsgTypeEnum.undef ? "" : UUID.randomUUID().toString();
        this.sessionId = sessionId;
        this.fromAccount = fromAccount;
        this.msgType = msgType;
        this.content = content;
        this.attachment = attachment;
    }

    public String getUuid() {
        return uuid;
    }

    /** The peer's account. */
    public String getSessionId() {
        return sessionId;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    /** The sender's nickname as the cloud knows it. */
    public String getFromNick() {
        return RemotePeer.nick(fromAccount);
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public int getSubtype() {
        return subtype;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public MsgStatusEnum getStatus() {
        return status;
    }

    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    /** The attachment's JSON as it is now (toJson(false)), null without one. */
    public String getAttachStr() {
        return attachment == null ? null : attachment.toJson(false);
    }

    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    public Map<String, Object> getLocalExtension() {
        return localExtension;
    }

    public void setLocalExtension(Map<String, Object> localExtension) {
        this.localExtension = localExtension;
    }

    public CustomMessageConfig getConfig() {
        return config;
    }

    public void setConfig(CustomMessageConfig config) {
        this.config = config;
    }

    /** The stand-in sends no push: the payload is not kept. */
    public void setPushPayload(Map<String, Object> pushPayload) {
    }

    /** The server's anti-spam verdict as JSON ({"suggestion":2} for a blocked word), null when clean. */
    public String getYidunAntiSpamRes() {
        return yidunAntiSpamRes;
    }

    /** Stand-in internal: set by the cloud side when it checks a sent message. */
    public void setYidunAntiSpamRes(String res) {
        yidunAntiSpamRes = res;
    }
}
