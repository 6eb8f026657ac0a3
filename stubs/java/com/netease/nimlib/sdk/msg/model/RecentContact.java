// Stand-in for the NetEase IM SDK's RecentContact: one conversation of the local store (MsgService keeps it up to date).
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class RecentContact implements Serializable {
    private final String contactId;
    String fromAccount;
    String recentMessageId;
    long time;
    int unreadCount;
    long tag;

    public RecentContact(String contactId) {
        this.contactId = contactId;
    }

    public String getContactId() {
        return contactId;
    }

    /** Sender of the last message. */
    public String getFromAccount() {
        return fromAccount;
    }

    /** uuid of the last message. */
    public String getRecentMessageId() {
        return recentMessageId;
    }

    public long getTime() {
        return time;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public long getTag() {
        return tag;
    }

    public void setTag(long tag) {
        this.tag = tag;
    }

    /** Stand-in internal: the last message and the unread count, as MsgService computes them. */
    public void update(IMMessage last, int unread) {
        if (last != null) {
            fromAccount = last.getFromAccount();
            recentMessageId = last.getUuid();
            time = last.getTime();
        }
        unreadCount = unread;
    }
}
