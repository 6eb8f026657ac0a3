// Stand-in for the NetEase IM SDK's MsgService: this device's local message store (sessions ordered by time,
// recent contacts with unread counts), in memory. Server-side work (send, revoke, roaming history) goes to RemotePeer.
// Query answers and send results arrive later on the main looper.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RemotePeer;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgService {
    private static final Map<String, List<IMMessage>> local = new HashMap<>();
    private static final Map<String, RecentContact> recents = new HashMap<>();

    /**
     * Stored at once with status sending; later the server's answer: 200 and status success, or status fail
     * with 1000 (signed out) or 404 (peer unknown to the server).
     */
    public InvocationFuture<Void> sendMessage(IMMessage msg, boolean resend) {
        InvocationFuture<Void> f = new InvocationFuture<>();
        msg.setStatus(MsgStatusEnum.sending);
        CustomMessageConfig c = msg.getConfig();
        if ((c == null || c.enableHistory) && find(msg.getUuid()) == null) changed(store(msg, 0));
        NIMClient.post(() -> {
            int code = RemotePeer.accept(msg);
            msg.setStatus(code == 200 ? MsgStatusEnum.success : MsgStatusEnum.fail);
            f.finish(code, null);
        });
        return f;
    }

    /** One per peer, newest first. */
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        List<RecentContact> l = new ArrayList<>(recents.values());
        Collections.sort(l, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return InvocationFuture.later(200, l);
    }

    public int getTotalUnreadCount() {
        int n = 0;
        for (RecentContact rc : recents.values()) n += rc.getUnreadCount();
        return n;
    }

    public void clearUnreadCount(String account, SessionTypeEnum type) {
        RecentContact rc = recents.get(account);
        if (rc != null && rc.getUnreadCount() > 0) {
            rc.update(null, 0);
            changed(rc);
        }
    }

    public void clearAllUnreadCount() {
        List<RecentContact> l = new ArrayList<>();
        for (RecentContact rc : recents.values()) {
            if (rc.getUnreadCount() > 0) {
                rc.update(null, 0);
                l.add(rc);
            }
        }
        if (!l.isEmpty()) NIMClient.emit(MsgServiceObserve.RECENT, l);
    }

    /** Up to limit local messages of the anchor's session before (QUERY_OLD) or after it, the nearest ones. */
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        return InvocationFuture.later(200, slice(local.get(anchor.getSessionId()), anchor, direction, limit, asc));
    }

    /** Roaming history from the server, older than the anchor, newest first; persist also keeps it locally. */
    public InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist) {
        if (NIMClient.getCurrentAccount() == null) return InvocationFuture.later(1000, null);
        List<IMMessage> l = slice(RemotePeer.history(anchor.getSessionId()), anchor, QueryDirectionEnum.QUERY_OLD, limit, false);
        if (persist) for (IMMessage m : l) if (find(m.getUuid()) == null) store(m, 0);
        return InvocationFuture.later(200, l);
    }

    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> l = new ArrayList<>();
        for (String id : uuids) {
            IMMessage m = find(id);
            if (m != null) l.add(m);
        }
        return l;
    }

    /** Stores the message locally only, at the given time; notify also hands it to the receive observers. */
    public InvocationFuture<Void> saveMessageToLocalEx(IMMessage msg, boolean notify, long time) {
        msg.setTime(time);
        msg.setStatus(MsgStatusEnum.success);
        changed(store(msg, 0));
        if (notify) NIMClient.emit(MsgServiceObserve.RECEIVE, Collections.singletonList(msg));
        return InvocationFuture.later(200, null);
    }

    /** 200 for one's own message within 2 minutes (then gone here and on the server); 403 someone else's, 508 too old. */
    public InvocationFuture<Void> revokeMessage(IMMessage msg, String pushContent, Map<String, Object> payload,
                                                boolean shouldNotifyBeCount, String postscript, String attach) {
        String me = NIMClient.getCurrentAccount();
        int code = me == null ? 1000 : RemotePeer.takeBack(msg, me);
        if (code == 200) remove(msg.getUuid());
        return InvocationFuture.later(code, null);
    }

    /** Writes the message's changed fields (status, extensions) into the store. */
    public void updateIMMessage(IMMessage msg) {
        for (List<IMMessage> l : local.values()) {
            for (int i = 0; i < l.size(); i++) if (l.get(i).getUuid().equals(msg.getUuid())) l.set(i, msg);
        }
    }

    public void deleteChattingHistory(IMMessage msg) {
        remove(msg.getUuid());
    }

    /** Local messages of the session; the conversation stays. */
    public void clearChattingHistory(String account, SessionTypeEnum type) {
        local.remove(account);
    }

    public void clearServerHistory(String account, SessionTypeEnum type) {
        RemotePeer.history(account).clear();
    }

    public void deleteRecentContact(RecentContact recent) {
        deleteRecentContact2(recent.getContactId(), SessionTypeEnum.P2P);
    }

    public void deleteRecentContact2(String account, SessionTypeEnum type) {
        RecentContact rc = recents.remove(account);
        if (rc != null) NIMClient.emit(MsgServiceObserve.RECENT_DELETED, rc);
    }

    public void clearMsgDatabase(boolean clearRecent) {
        local.clear();
        if (clearRecent) recents.clear();
    }

    // ---- stand-in internals (RemotePeer, NIMClient) ----

    public static void clearStore() {
        local.clear();
        recents.clear();
    }

    /** Puts the message into its session by time (once) and brings the conversation up to date. */
    public static RecentContact store(IMMessage m, int addUnread) {
        List<IMMessage> l = local.get(m.getSessionId());
        if (l == null) local.put(m.getSessionId(), l = new ArrayList<>());
        if (!l.contains(m)) {
            int i = l.size();
            while (i > 0 && l.get(i - 1).getTime() > m.getTime()) i--;
            l.add(i, m);
        }
        RecentContact rc = recents.get(m.getSessionId());
        if (rc == null) recents.put(m.getSessionId(), rc = new RecentContact(m.getSessionId()));
        rc.update(l.get(l.size() - 1), rc.getUnreadCount() + addUnread);
        return rc;
    }

    /** Messages from the cloud: stored, counted unread; online ones also go to the receive observers. */
    public static void receive(List<IMMessage> msgs, boolean online) {
        if (msgs.isEmpty()) return;
        List<RecentContact> changed = new ArrayList<>();
        for (IMMessage m : msgs) {
            CustomMessageConfig c = m.getConfig();
            if (c != null && !c.enableHistory) continue;
            RecentContact rc = store(m, c == null || c.enableUnreadCount ? 1 : 0);
            if (!changed.contains(rc)) changed.add(rc);
        }
        if (online) NIMClient.emit(MsgServiceObserve.RECEIVE, msgs);
        if (!changed.isEmpty()) NIMClient.emit(MsgServiceObserve.RECENT, changed);
    }

    /** Removes a message from the local store; its conversation then shows the message before it. */
    public static void remove(String uuid) {
        for (Map.Entry<String, List<IMMessage>> e : local.entrySet()) {
            List<IMMessage> l = e.getValue();
            for (int i = 0; i < l.size(); i++) {
                if (!l.get(i).getUuid().equals(uuid)) continue;
                l.remove(i);
                RecentContact rc = recents.get(e.getKey());
                if (rc != null && !l.isEmpty()) {
                    rc.update(l.get(l.size() - 1), rc.getUnreadCount());
                    changed(rc);
                }
                return;
            }
        }
    }

    private static void changed(RecentContact rc) {
        NIMClient.emit(MsgServiceObserve.RECENT, Collections.singletonList(rc));
    }

    private static IMMessage find(String uuid) {
        for (List<IMMessage> l : local.values()) for (IMMessage m : l) if (m.getUuid().equals(uuid)) return m;
        return null;
    }

    /** The part of a time-ordered list before or after the anchor (by uuid when stored, else by its time). */
    private static List<IMMessage> slice(List<IMMessage> l, IMMessage anchor, QueryDirectionEnum dir, int limit, boolean asc) {
        List<IMMessage> r = new ArrayList<>();
        if (l == null) return r;
        int at = 0;
        while (at < l.size() && l.get(at).getTime() <= anchor.getTime()) at++;
        for (int i = 0; i < l.size(); i++) if (l.get(i).getUuid().equals(anchor.getUuid())) at = dir == QueryDirectionEnum.QUERY_OLD ? i : i + 1;
        if (dir == QueryDirectionEnum.QUERY_OLD) r.addAll(l.subList(Math.max(0, at - limit), at));
        else r.addAll(l.subList(at, Math.min(l.size(), at + limit)));
        if (!asc) Collections.reverse(r);
        return r;
    }
}
