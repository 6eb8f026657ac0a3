// Stand-in for the NetEase IM SDK's CustomNotification: a command from the server, not stored (see RemotePeer.notify).
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomNotification implements Serializable {
    private final String content;

    public CustomNotification(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
