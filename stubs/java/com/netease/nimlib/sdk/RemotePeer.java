// Not part of the SDK: the stand-in's cloud side. It knows the accounts and tokens, keeps the roaming history of
// the device's account with each peer, checks what the device sends, and lets another account send the device's
// account messages, revokes and custom notifications, delivered to the observers as the cloud would.
// Seed: stubs/data/im_seed.json (loaded by NIMClient.init).
package com.netease.nimlib.sdk;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemotePeer {
    private static final Map<String, String[]> accounts = new HashMap<>(); // account -> {token, nick}
    private static final Map<String, List<IMMessage>> history = new HashMap<>(); // peer -> roaming history
    private static final List<IMMessage> offline = new ArrayList<>(); // arrived while signed out
    private static final List<String> spamWords = new ArrayList<>();
    private static String owner;

    // ---- the other side: build a message from account `from` to the device's account, then deliver it ----

    public static IMMessage text(String from, String text) {
        return new IMMessage(from, from, MsgTypeEnum.text, text, null);
    }

    /** The file stands for the image the device downloaded (path) from the server (url file://...). */
    public static IMMessage image(String from, File file) {
        return uploaded(new IMMessage(from, from, MsgTypeEnum.image, "", new ImageAttachment(file)));
    }

    public static IMMessage audio(String from, File file, long durationMs) {
        return uploaded(new IMMessage(from, from, MsgTypeEnum.audio, "", new AudioAttachment(file, durationMs)));
    }

    /** attachJson is the attach string, e.g. {"type":2,"JSONObject":{...}} or, for subtype 2, an OfficialMessageBean. */
    public static IMMessage custom(String from, int subtype, String content, String attachJson) {
        IMMessage m = new IMMessage(from, from, MsgTypeEnum.custom, content, new Attach(attachJson));
        m.setSubtype(subtype);
        return m;
    }

    /** A tip row; its fields (sys_tip, sys_msg_type, ...) are in the remote extension. */
    public static IMMessage tip(String from, String content, Map<String, Object> remoteExtension) {
        IMMessage m = new IMMessage(from, from, MsgTypeEnum.tip, content, null);
        m.setRemoteExtension(remoteExtension);
        return m;
    }

    /**
     * The cloud takes the message (kept in the roaming history) and hands it to the device: when signed in, into
     * the local store (unread +1) and to the receive and recent-contact observers (later, on the main looper);
     * when signed out, at the next login (sync).
     */
    public static IMMessage deliver(IMMessage m) {
        m.setStatus(MsgStatusEnum.success);
        CustomMessageConfig c = m.getConfig();
        if (c == null || c.enableRoaming) history(m.getSessionId()).add(m);
        if (NIMClient.getCurrentAccount() == null) offline.add(m);
        else MsgService.receive(Collections.singletonList(m), true);
        return m;
    }

    public static IMMessage sendText(String from, String text) {
        return deliver(text(from, text));
    }

    /**
     * The sender takes back a delivered message: same rule as for the device (200 within 2 minutes, else 508).
     * On 200 it leaves both stores and, when signed in, the revoke observers get it with that notification type.
     */
    public static int revoke(IMMessage m, int notificationType) {
        int code = takeBack(m, m.getFromAccount());
        if (code != 200) return code;
        offline.remove(m);
        MsgService.remove(m.getUuid());
        if (NIMClient.getCurrentAccount() != null)
            NIMClient.emit(MsgServiceObserve.REVOKE, new RevokeMsgNotification(m, m.getFromAccount(), notificationType));
        return code;
    }

    /** A custom notification (online only: dropped when signed out). */
    public static void notify(String content) {
        if (NIMClient.getCurrentAccount() != null)
            NIMClient.emit(MsgServiceObserve.CUSTOM, new CustomNotification(content));
    }

    /** A server command as the app reads it: {"data":{"msg_type":msgType,"msg_obj":msgObjJson}}. */
    public static void command(String msgType, String msgObjJson) {
        JsonObject data = new JsonObject();
        data.addProperty("msg_type", msgType);
        if (msgObjJson != null) data.add("msg_obj", JsonParser.parseString(msgObjJson));
        JsonObject o = new JsonObject();
        o.add("data", data);
        notify(o.toString());
    }

    /** The connection changes, e.g. KICKOUT (signed in elsewhere) or FORBIDDEN; those sign the device out. */
    public static void setStatus(StatusCode code) {
        if (code.wontAutoLogin()) NIMClient.setCurrentAccount(null);
        NIMClient.emit(AuthServiceObserver.ONLINE, code);
    }

    // ---- stand-in internals ----

    /** The account whose data this device holds (seed "me"). */
    public static String owner() {
        return owner;
    }

    public static String nick(String account) {
        String[] a = accounts.get(account);
        return a == null ? account : a[1];
    }

    /** 200, 404 unknown account, 302 wrong token. */
    public static int checkLogin(String account, String token) {
        String[] a = accounts.get(account);
        return a == null ? 404 : a[0].equals(token) ? 200 : 302;
    }

    /** Roaming history of the device's account with this peer, oldest first. */
    public static List<IMMessage> history(String peer) {
        List<IMMessage> l = history.get(peer);
        if (l == null) history.put(peer, l = new ArrayList<>());
        return l;
    }

    /** The server takes a message the device sends: 1000 signed out, 404 unknown peer, else 200 (checked, uploaded, kept). */
    public static int accept(IMMessage m) {
        if (NIMClient.getCurrentAccount() == null) return 1000;
        if (!accounts.containsKey(m.getSessionId())) return 404;
        for (String w : spamWords) {
            if (m.getContent() != null && m.getContent().contains(w)) m.setYidunAntiSpamRes("{\"suggestion\":2}");
        }
        uploaded(m);
        CustomMessageConfig c = m.getConfig();
        List<IMMessage> h = history(m.getSessionId());
        if ((c == null || c.enableRoaming) && !h.contains(m)) h.add(m);
        return 200;
    }

    /** Revoke rule: 403 not the sender's, 508 older than 2 minutes, 404 not on the server, else 200 (removed). */
    public static int takeBack(IMMessage m, String by) {
        if (!by.equals(m.getFromAccount())) return 403;
        if (System.currentTimeMillis() - m.getTime() > 2 * 60 * 1000) return 508;
        return history(m.getSessionId()).removeIf(x -> x.getUuid().equals(m.getUuid())) ? 200 : 404;
    }

    /** At login: what came while signed out goes into the local store (recent contacts change, no receive event). */
    public static void syncOffline() {
        MsgService.receive(new ArrayList<>(offline), false);
        offline.clear();
    }

    static void clear() {
        accounts.clear();
        history.clear();
        offline.clear();
        spamWords.clear();
        owner = null;
    }

    /**
     * Seed: {"me":acc, "accounts":[{"account","token","nick"}], "spam_words":[..], "sessions":[{"peer","unread","tag",
     * "messages":[{"from","type":text|image|audio|custom|tip,"content","subtype","attach":{..},"remote":{..},
     * "minutes_ago"}]}]}. Messages go to the roaming history and the local store; unread and tag set the conversation.
     */
    static void load(InputStream in) {
        if (in == null) return;
        JsonObject o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        owner = o.get("me").getAsString();
        for (JsonElement e : o.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            accounts.put(a.get("account").getAsString(), new String[]{a.get("token").getAsString(), a.get("nick").getAsString()});
        }
        for (JsonElement e : o.getAsJsonArray("spam_words")) spamWords.add(e.getAsString());
        Gson gson = new Gson();
        long now = System.currentTimeMillis();
        for (JsonElement e : o.getAsJsonArray("sessions")) {
            JsonObject s = e.getAsJsonObject();
            String peer = s.get("peer").getAsString();
            RecentContact rc = null;
            for (JsonElement msg : s.getAsJsonArray("messages")) {
                JsonObject j = msg.getAsJsonObject();
                String type = j.get("type").getAsString();
                String attach = j.has("attach") ? j.get("attach").toString() : null;
                MsgAttachment att = "image".equals(type) ? gson.fromJson(attach, ImageAttachment.class)
                        : "audio".equals(type) ? gson.fromJson(attach, AudioAttachment.class)
                        : attach == null ? null : new Attach(attach);
                IMMessage m = new IMMessage(peer, j.get("from").getAsString(), MsgTypeEnum.valueOf(type),
                        j.has("content") ? j.get("content").getAsString() : "", att);
                if (j.has("subtype")) m.setSubtype(j.get("subtype").getAsInt());
                if (j.has("remote")) m.setRemoteExtension(gson.fromJson(j.get("remote"), HashMap.class));
                m.setTime(now - (long) (j.get("minutes_ago").getAsDouble() * 60000));
                m.setStatus(MsgStatusEnum.success);
                history(peer).add(m);
                rc = MsgService.store(m, 0);
            }
            if (rc == null) continue;
            rc.update(null, s.has("unread") ? s.get("unread").getAsInt() : 0);
            if (s.has("tag")) rc.setTag(s.get("tag").getAsLong());
        }
        for (List<IMMessage> l : history.values()) l.sort((a, b) -> Long.compare(a.getTime(), b.getTime()));
    }

    private static IMMessage uploaded(IMMessage m) {
        if (m.getAttachment() instanceof FileAttachment) {
            FileAttachment f = (FileAttachment) m.getAttachment();
            if (f.getUrl() == null && f.getPath() != null) f.setUrl("file://" + f.getPath());
        }
        return m;
    }

    /** A custom attachment as the cloud delivers it: its attach string. */
    static class Attach implements MsgAttachment {
        private final String json;

        Attach(String json) {
            this.json = json;
        }

        @Override
        public String toJson(boolean send) {
            return json;
        }
    }
}
