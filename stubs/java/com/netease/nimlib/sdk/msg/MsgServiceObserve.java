// Stand-in for the NetEase IM SDK's MsgServiceObserve: events of the local store and the cloud, handed to the
// observers later on the main looper.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import java.util.List;

public class MsgServiceObserve {
    public static final String RECEIVE = "receiveMessage";
    public static final String RECENT = "recentContact";
    public static final String RECENT_DELETED = "recentContactDeleted";
    public static final String REVOKE = "revokeMessage";
    public static final String CUSTOM = "customNotification";

    /** Messages that arrive while signed in. */
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        NIMClient.observe(RECEIVE, observer, register);
    }

    /** Conversations whose last message or unread count changed. */
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        NIMClient.observe(RECENT, observer, register);
    }

    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        NIMClient.observe(RECENT_DELETED, observer, register);
    }

    /** The peer took back a message (it is already gone from the local store). */
    public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
        NIMClient.observe(REVOKE, observer, register);
    }

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        NIMClient.observe(CUSTOM, observer, register);
    }
}
