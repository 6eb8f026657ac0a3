// Stand-in for the NetEase IM SDK's CustomMessageConfig: switches MsgService and RemotePeer honour
// (history: local store, roaming: server history, unread count). Self sync has no second device here.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
    public boolean enableHistory = true;
    public boolean enableRoaming = true;
    public boolean enableSelfSync = true;
    public boolean enableUnreadCount = true;
}
