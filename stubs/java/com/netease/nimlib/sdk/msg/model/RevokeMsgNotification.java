// Stand-in for the NetEase IM SDK's RevokeMsgNotification: the peer took back a message.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class RevokeMsgNotification implements Serializable {
    private final IMMessage message;
    private final String revokeAccount;
    private final int notificationType;

    public RevokeMsgNotification(IMMessage message, String revokeAccount, int notificationType) {
        this.message = message;
        this.revokeAccount = revokeAccount;
        this.notificationType = notificationType;
    }

    /** The revoked message (already gone from the local store). */
    public IMMessage getMessage() {
        return message;
    }

    public String getRevokeAccount() {
        return revokeAccount;
    }

    public int getNotificationType() {
        return notificationType;
    }
}
