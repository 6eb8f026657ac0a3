package com.mivedex.chat.bean.base.httpbean;

import com.mivedex.chat.vcmessage.VcMessage;

/**
 * A revoked message's replacement for the open chat: by row position, or (position -1) by the uuid
 * of the revoked message.
 */
public class RevokeUpdateBean {
    private int position;
    private VcMessage message;
    private String uuid;

    public RevokeUpdateBean(int position, VcMessage message) {
        this.position = position;
        this.message = message;
    }

    public RevokeUpdateBean(VcMessage message, String uuid) {
        this.position = -1;
        this.message = message;
        this.uuid = uuid;
    }

    public int getPosition() {
        return position;
    }

    public VcMessage getMessage() {
        return message;
    }

    public String getUuid() {
        return uuid;
    }
}
