/*
 * Robolectric tests that drive ChatActivity through the app's own entry paths against the
 * ChatServer store and the IM client's RemotePeer. They assert on adapter rows, message statuses,
 * dialogs, toasts and values written back to the store. open signs in, launches MainActivity with
 * a push deep link, waits for user info and the IM account, then starts the ChatActivity intent
 * that MainActivity queued; chat and start open further screens directly. Every controller goes
 * into the static opened list, which closeScreens tears down after each test. store lets a test
 * seed or read server data before and after the screen asks for it.
 */
package com.mivedex.chat;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.mivedex.chat.base.ApiConstants;
import com.mivedex.chat.bean.main.MessageEvent;
import com.mivedex.chat.dialog.ChatGuidetureManDialog;
import com.mivedex.chat.dialog.ChatNoteFreeDialog;
import com.mivedex.chat.dialog.ChatRechargeHintDialog;
import com.mivedex.chat.dialog.RealNameDialog;
import com.mivedex.chat.dialog.GuideCompleteCallDialog;
import com.mivedex.chat.dialog.OkCancelTipDialog;
import com.mivedex.chat.dialog.SingleButtonTipDialog;
import com.mivedex.chat.event.RemoveMsgEvent;
import com.mivedex.chat.eventbean.ChatAutoBean;
import com.mivedex.chat.ui.main.MainActivity;
import com.mivedex.chat.ui.me.activity.PayMoneyActivity;
import com.mivedex.chat.ui.message.activity.ChatActivity;
import com.mivedex.chat.utils.TxUserControl;
import com.mivedex.chat.vcmessage.VcChatAdapter;
import com.mivedex.chat.vcmessage.VcMessage;
import com.mivedex.chat.vcmessage.VcMessageUtil;
import com.mivedex.chat.view.ChatInput;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RemotePeer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.opensource.svgaplayer.SVGAImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import standin.ChatServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat screen opened as the app opens it, sending and receiving. */
public class ChatScreenTest extends AppTest {

    /**
     * Controllers built by open and start, in creation order; static so the static helpers can add
     * to it, and emptied after every test.
     */
    static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Screens left open would keep observing the IM singletons of later tests. */
    @After
    public void closeScreens() {
        // Walks backwards so the newest screen is destroyed first: after open then chat, the
        // second ChatActivity goes, then the first, then MainActivity.
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
        // Cleared so the next test does not destroy the same controllers again.
        opened.clear();
    }

    /** signIn → MainActivity with the push deep link (IM login, user info) → the ChatActivity it starts. */
    static ChatActivity open(String account) {
        signIn();
        // The explicit class makes the VIEW intent resolve to MainActivity; the peer travels as
        // the im_account query parameter of the push URI.
        Intent deep = new Intent(Intent.ACTION_VIEW, Uri.parse("push://com.mivedex.chat/push?im_account=" + account))
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        opened.add(Robolectric.buildActivity(MainActivity.class, deep).setup());
        // Both conditions must hold before the queued ChatActivity intent is looked for, with 5000
        // as the wait limit.
        idleUntil(() -> TxUserControl.getInstance().getUserInfo() != null && NIMClient.getCurrentAccount() != null, 5000);
        Intent chat;
        while ((chat = nextStarted()) != null && !ChatActivity.class.getName().equals(chat.getComponent().getClassName())) ;
        return start(chat);
    }

    /** Another chat, opened the way the conversation list does. */
    static ChatActivity chat(String account) {
        // Uses the same im_account extra that the deep link carries.
        return start(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("im_account", account));
    }

    static ChatActivity start(Intent i) {
        // setup takes the activity through create, start and resume before the controller is
        // recorded for teardown.
        ActivityController<ChatActivity> a = Robolectric.buildActivity(ChatActivity.class, i).setup();
        opened.add(a);
        ChatActivity c = a.get();
        // Lets queued work, such as loading history and chat info, run before the caller asserts
        // on the screen.
        idle(1000);
        return c;
    }

    static List<VcMessage> rows(ChatActivity c) {
        // openShowsHistoryChatInfoCardAndTopics reads a list it took before a refresh again after
        // the refresh and expects it to have grown.
        return ((VcChatAdapter) ((RecyclerView) c.findViewById(R.id.rv_chat_list)).getAdapter()).getDatas();
    }

    static IMMessage last(ChatActivity c) {
        List<VcMessage> l = rows(c);
        // Throws if the adapter holds no data.
        return l.get(l.size() - 1).getMessage();
    }

    /** The row view of the newest message (adapter position = data index + 1, after the card header). */
    static View lastRow(ChatActivity c) {
        RecyclerView rv = c.findViewById(R.id.rv_chat_list);
        // Scrolls first because findViewHolderForAdapterPosition only finds holders that have been
        // laid out; the idle lets that layout happen.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        idle(100);
        // The last adapter position is itemCount - 1, which equals the data size because the card
        // header takes position 0.
        return rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView;
    }

    /** The image picker the screen started, if any. */
    static ShadowActivity.IntentForResult picker(Activity a) {
        ShadowActivity.IntentForResult i;
        // Each intent it pulls is consumed, matched or not, so a second call only sees intents
        // started after this one.
        while ((i = shadowOf(a).getNextStartedActivityForResult()) != null)
            if (i.intent.getComponent() != null && i.intent.getComponent().getClassName().equals(ImagePickerActivity.class.getName())) return i;
        return null;
    }

    /** Unread counts of the recent contacts, as the conversation list reads them. */
    static Map<String, Integer> unread() {
        Map<String, Integer> m = new HashMap<>();
        // The query answers through a callback, so the map starts empty and fills once the
        // callback runs.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> l, Throwable e) {
                for (RecentContact r : l) m.put(r.getContactId(), r.getUnreadCount());
            }
        });
        // Waits up to 1000 for any entry; if no recent contacts come back, the map stays empty and
        // callers that unbox get() on a missing account fail.
        idleUntil(() -> !m.isEmpty(), 1000);
        return m;
    }

    static long dur(IMMessage m) {
        // Reads dur from the attachment's JSON form; in chatInputModesQuickTextsAndVoice a 3200 ms
        // hold yields 3000.
        return JsonParser.parseString(m.getAttachment().toJson(false)).getAsJsonObject().get("dur").getAsLong();
    }

    static void type(ChatActivity c, String text) {
        ((EditText) c.findViewById(R.id.input)).setText(text);
        // Goes through the send button's click path, as a tap does, rather than calling a send
        // method.
        c.findViewById(R.id.btn_send).performClick();
    }

    /** The showing dialog of that class, newest first. */
    static <T extends Dialog> T shown(Class<T> k) {
        List<Dialog> l = ShadowDialog.getShownDialogs();
        // Scans from the end of Robolectric's shown-dialog list and skips dialogs already
        // dismissed, so a closed dialog from an earlier step never matches.
        for (int i = l.size() - 1; i >= 0; i--) if (k.isInstance(l.get(i)) && l.get(i).isShowing()) return k.cast(l.get(i));
        return null;
    }

    /** Texts of that showing dialog, which is then closed. */
    static List<String> dialogTexts(Class<? extends Dialog> k) {
        Dialog d = shown(k);
        // The assertion message names the missing dialog class.
        assertNotNull(k.getSimpleName(), d);
        List<String> t = texts(d.getWindow().getDecorView());
        // Dismissing stops later shown() calls from finding this dialog again.
        d.dismiss();
        return t;
    }

    static JsonObject store(String path) {
        JsonObject o = ChatServer.store();
        for (String k : path.split("\\.")) {
            // Walks a dotted path and adds missing levels, so "chats.10003" returns the store's
            // chats → 10003 object and creates it when absent; tests then set fields that the
            // server answers with.
            if (!o.has(k)) o.add(k, new JsonObject());
            o = o.getAsJsonObject(k);
        }
        return o;
    }

    /**
     * Collects the account of each RemoveMsgEvent posted while it is registered on EventBus.
     */
    public static class Removed {
        final List<String> accounts = new ArrayList<>();

        @Subscribe
        public void on(RemoveMsgEvent e) {
            accounts.add(e.getIm_account());
        }
    }

    /** History (20 a page, oldest on top, older pages by pull-to-refresh), chat info, card, topics, unread. */
    @Test
    public void openShowsHistoryChatInfoCardAndTopics() throws Exception {
        long now = System.currentTimeMillis();
        for (int i = 0; i < 24; i++) {
            IMMessage m = RemotePeer.text("10002", "第" + i + "条");
            // Message i is stamped (100 − i) s in the past: message 0 is 100 s old and message 23
            // is 77 s old, 1 s apart and in order.
            m.setTime(now - (100 - i) * 1000L);
            RemotePeer.deliver(m); // arrives while signed out: synced at login
        }
        ChatActivity c = open("10002");
        List<VcMessage> rows = rows(c);
        // A page holds 20, so the 24 synced messages show 第4条 through 第23条.
        assertEquals(20, rows.size());
        assertEquals("第4条", rows.get(0).getMessage().getContent());
        assertEquals("第23条", last(c).getContent());
        // Opening the chat clears its unread count.
        assertEquals(0, (int) unread().get("10002"));

        SwipeRefreshLayout refresh = c.findViewById(R.id.refreshLayout);
        // The listener is private, so reflection fires a refresh without a swipe gesture.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(refresh)).onRefresh();
        idle(500);
        // 27 = 20 + the 4 older synced messages + 3 earlier history rows; the greeting is the
        // oldest, and 第0条 sits at index 3.
        assertEquals(27, rows.size());
        assertEquals("你好，认识一下吧", rows.get(0).getMessage().getContent());
        assertEquals("第0条", rows.get(3).getMessage().getContent());
        assertEquals("第4条", rows.get(7).getMessage().getContent());
        RecyclerView list = c.findViewById(R.id.rv_chat_list); // the former first row (after the card header) stays in place
        // Adapter position 8 is data index 7 (第4条) plus the header; a top of 100 shows the refresh
        // kept the former first row where it was.
        assertEquals(100, list.getLayoutManager().findViewByPosition(8).getTop());
        List<Integer> timed = new ArrayList<>(); // a time over each page's oldest and after a gap of over 5 minutes
        for (int k = 0; k < rows.size(); k++) if (rows.get(k).getShowTime()) timed.add(k);
        // Index 0 is the oldest row of the new page, index 7 the oldest of the first page, and
        // index 1 follows a gap of over 5 minutes.
        assertEquals(List.of(0, 1, 7), timed);

        View root = c.getWindow().getDecorView();
        assertTrue(texts(root).containsAll(List.of("12.5C°", "文明聊天，谨防诈骗")));
        assertEquals(View.VISIBLE, c.findViewById(R.id.mIvClose).getVisibility());
        list.scrollToPosition(0);
        idle(200);
        // The collected texts go into the failure message so a mismatch shows what the card held.
        assertTrue(texts(list).toString(), texts(list).containsAll(List.of("23岁·上海", "喜欢旅行和猫", "旅行", "猫", "音乐")));

        ChatActivity coco = chat("10003"); // not followed, four tags
        RecyclerView card = coco.findViewById(R.id.rv_chat_list);
        card.scrollToPosition(0);
        idle(200);
        List<String> t = texts(card);
        // Of this peer's four tags only three appear, so 摄影 must be absent.
        assertTrue(t.toString(), t.containsAll(List.of("25岁·北京", "健身", "电影", "美食")) && !t.contains("摄影"));
        View follow = card.findViewById(R.id.mTvFocus);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1)); // past ClickUtils' last tap
        follow.performClick();
        idle(500);
        assertEquals(View.GONE, follow.getVisibility());
        // The follow is written to the signed-in account's follows in the store.
        assertTrue(store("accounts.10001").get("follows").toString().contains("10003"));

        RecyclerView topics = c.findViewById(R.id.rv_topic);
        assertEquals(List.of("你好呀", "在干嘛呢？", "周末有什么安排？"), texts(topics));
        // Tapping the second topic sends it and removes it from the topic list.
        topics.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(500);
        assertEquals(List.of("你好呀", "周末有什么安排？"), texts(topics));
        assertEquals("在干嘛呢？", last(c).getContent());
        assertEquals(MsgStatusEnum.success, last(c).getStatus());
    }

    /** The service account shows its label instead of the top bar; a peer with status 1 ends the chat. */
    @Test
    public void serviceAccountAndClosedPeer() {
        ChatActivity c = open("10005");
        // For the service account the top bar is hidden and the service label shown.
        assertEquals(View.GONE, c.findViewById(R.id.mRlTop).getVisibility());
        assertEquals(View.VISIBLE, c.findViewById(R.id.mTvService).getVisibility());
        // Opening the service chat records ["-1"] as service_help for the signed-in account.
        assertEquals("[\"-1\"]", store("accounts.10001").get("service_help").toString());

        // The status is set before the chat opens, so the screen reads it while loading.
        store("users.10004").addProperty("status", 1);
        Removed removed = new Removed();
        // Registered only while the chat opens, so only events posted during setup and the
        // following idle are counted; finally unregisters even if opening throws.
        EventBus.getDefault().register(removed);
        try {
            chat("10004");
        } finally {
            EventBus.getDefault().unregister(removed);
        }
        // Exactly one removal event, naming the closed peer.
        assertEquals(List.of("10004"), removed.accounts);
    }

    /** ChatInput's modes, emoji, quick texts (QuickTextEvent → auto_msg 3) and hold-to-record voice. */
    @Test
    public void chatInputModesQuickTextsAndVoice() {
        // Recording needs the microphone permission granted before the record button is touched.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatActivity c = open("10002");
        ChatInput in = c.findViewById(R.id.input_panel);
        View record = c.findViewById(R.id.btn_record);

        c.findViewById(R.id.btn_emoticon).performClick();
        assertEquals(ChatInput.InputMode.EMOTICON, in.getInputMode());
        LinearLayout emojis = c.findViewById(R.id.ll_emoticon);
        // The first child of the emoji row inserts 😀 into the input.
        emojis.getChildAt(0).performClick();
        assertEquals("😀", in.getText().toString());

        c.findViewById(R.id.btn_quick).performClick();
        LinearLayout quick = c.findViewById(R.id.ll_quick);
        assertEquals(List.of("你好，很高兴认识你"), texts(quick));
        quick.getChildAt(0).performClick();
        idle(500);
        assertEquals("你好，很高兴认识你", last(c).getContent());
        // Strips a trailing ".0", so an auto_msg stored either as 3 or as 3.0 matches.
        assertEquals("3", String.valueOf(VcMessageUtil.getRemoteExtension(last(c)).get("auto_msg")).replace(".0", ""));
        // Sending a quick text closes the input panel.
        assertEquals(ChatInput.InputMode.NONE, in.getInputMode());

        c.findViewById(R.id.btn_voice).performClick();
        assertEquals(ChatInput.InputMode.VOICE, in.getInputMode());
        assertEquals(View.GONE, c.findViewById(R.id.input).getVisibility());
        assertEquals(View.VISIBLE, record.getVisibility());
        long t = SystemClock.uptimeMillis();
        // A DOWN at t, the clock moved 3200 ms, then an UP stamped t + 3200 make a 3.2 s hold.
        record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowSystemClock.advanceBy(Duration.ofMillis(3200));
        record.dispatchTouchEvent(MotionEvent.obtain(t, t + 3200, MotionEvent.ACTION_UP, 5, 5, 0));
        idle(500);
        assertEquals(MsgTypeEnum.audio, last(c).getMsgType());
        // The 3200 ms hold is expected as a duration of 3000, and the row shows 3".
        assertEquals(3000, dur(last(c)));
        assertTrue(texts(lastRow(c)).contains("3\""));
        assertEquals(MsgStatusEnum.success, last(c).getStatus());
    }

    /** A free chat sends: the row at once, then success; spam mark; guide dialog; fail and resend. */
    @Test
    public void sendTextFreeChat() {
        ChatActivity c = open("10002");
        int before = rows(c).size();
        // The trailing space is kept in the sent content.
        type(c, "你好 ");
        assertEquals("你好 ", last(c).getContent());
        // The row exists and reads sending before any idle, so it is added before the server
        // answers.
        assertEquals(MsgStatusEnum.sending, last(c).getStatus());
        assertEquals("", ((EditText) c.findViewById(R.id.input)).getText().toString());
        idle(500);
        assertEquals(before + 1, rows(c).size());
        assertEquals(MsgStatusEnum.success, last(c).getStatus());
        // The peer's last history entry is the text just sent.
        assertEquals("你好 ", RemotePeer.history("10002").get(RemotePeer.history("10002").size() - 1).getContent());

        // A blank send adds no row, which is why two sends below raise the count by only 2.
        type(c, "   ");
        type(c, "加微信吧");
        idle(500);
        assertEquals(before + 2, rows(c).size());
        // The spam-like text gets the violation mark on its row.
        assertEquals(View.VISIBLE, lastRow(c).findViewById(R.id.msgViolation).getVisibility());
        assertNull(shown(GuideCompleteCallDialog.class));

        // Logging out makes the next send fail.
        NIMClient.getService(AuthService.class).logout();
        type(c, "在吗");
        // Dismissed so it does not cover the failure toast and error icon.
        shown(GuideCompleteCallDialog.class).dismiss(); // the third typed send
        idle(500);
        assertEquals(MsgStatusEnum.fail, last(c).getStatus());
        assertEquals("消息发送失败", ShadowToast.getTextOfLatestToast());
        View error = lastRow(c).findViewById(R.id.sendError);
        assertEquals(View.VISIBLE, error.getVisibility());
        // Logs back in so tapping the error icon can resend.
        NIMClient.getService(AuthService.class).login(new LoginInfo("10001", "token10001", null));
        idle(300);
        error.performClick();
        idle(500);
        // before + 3 counts 你好, 加微信吧 and 在吗, so the resend reuses the failed row.
        assertEquals(before + 3, rows(c).size());
        assertEquals(MsgStatusEnum.success, last(c).getStatus());
        assertEquals(View.GONE, lastRow(c).findViewById(R.id.sendError).getVisibility());
    }

    /** A charged chat asks CHECK_CHAT_MESSAGE first: 100009 → recharge dialog; with coins it sends. */
    @Test
    public void chargedChatAsksBeforeSending() {
        ChatActivity c = open("10003");
        int before = rows(c).size();
        type(c, "晚上好");
        idle(500);
        // A charged chat adds no row until the server approves the send.
        assertEquals(before, rows(c).size());
        Dialog d = shown(ChatRechargeHintDialog.class);
        d.findViewById(R.id.tv_ok).performClick();
        // The dialog's OK button starts PayMoneyActivity.
        assertEquals(PayMoneyActivity.class.getName(), nextStarted().getComponent().getClassName());

        // the server's other refusals, each with its dialog and no row
        JsonObject chat = store("chats.10003"), me = store("accounts.10001");
        // Each setting below clears the previous refusal and triggers the next one in turn: real
        // name, then real avatar, then used-up free messages.
        chat.addProperty("need_real_name", 1);
        me.addProperty("real_name", 0);
        type(c, "晚上好");
        idle(500);
        assertNotNull(shown(RealNameDialog.class));
        me.addProperty("real_name", 1);
        chat.addProperty("need_real_avatar", 1);
        me.addProperty("real_avatar", 0);
        type(c, "晚上好");
        idle(500);
        assertNotNull(shown(ChatGuidetureManDialog.class));
        me.addProperty("real_avatar", 1);
        me.addProperty("free_msg_used", 3);
        type(c, "晚上好");
        idle(500);
        assertNotNull(shown(ChatNoteFreeDialog.class));
        assertEquals(before, rows(c).size());

        // With 100 coins the server approves the send.
        store("accounts.10001").addProperty("coins", 100);
        type(c, "晚上好");
        idle(800);
        assertEquals(before + 1, rows(c).size());
        IMMessage m = last(c);
        assertEquals(MsgStatusEnum.success, m.getStatus());
        // The price is stripped of a trailing ".0" as with auto_msg above.
        assertEquals("10", String.valueOf(VcMessageUtil.getRemoteExtension(m).get("msg_price")).replace(".0", ""));
        assertEquals("+10积分", VcMessageUtil.getRemoteExtension(m).get("msg_extra_income"));
        // 100 − msg_price 10 = 90 coins left in the store.
        assertEquals(90, store("accounts.10001").get("coins").getAsInt());
    }

    /** The send checks in their order: no chat info, tip_code 300001, blocked, msg_limit. */
    @Test
    public void sendChecksInOrder() throws Exception {
        // Signs in through MainActivity so the later chats run in a live session.
        open("10004");
        ChatServer.stop(); // no chat info: the send asks again
        ChatActivity lily = chat("10002");
        // Restarted on the same port so the send after the toast reaches the server.
        ChatServer.start(PORT);
        type(lily, "a");
        // The toast appears at once, before any idle, and no message is sent.
        assertEquals("正在获取数据,请重试~", ShadowToast.getTextOfLatestToast());
        idle(500);
        // b goes through because the failed send fetched the chat info again.
        type(lily, "b");
        idle(500);
        assertEquals("b", last(lily).getContent());
        assertEquals(MsgStatusEnum.success, last(lily).getStatus());

        // tip_code, the block and msg_limit are all set at once, so the first check in order
        // decides each send.
        JsonObject chat = store("chats.10004");
        chat.addProperty("tip_code", "300001");
        chat.addProperty("msg_limit", 1);
        chat.addProperty("msg_limit_tip", "今日消息已达上限");
        JsonArray blocked = store("accounts.10004").getAsJsonArray("blocked");
        blocked.add("10001");
        // Each change is followed by a fresh screen for the same peer.
        ChatActivity c = chat("10004");
        int before = rows(c).size();
        type(c, "a");
        // tip_code 300001 wins: OkCancelTipDialog with msg_limit_tip and a recharge button.
        assertTrue(dialogTexts(OkCancelTipDialog.class).containsAll(List.of("今日消息已达上限", "去充值")));

        chat.addProperty("tip_code", "");
        c = chat("10004");
        // Reset so the assertion cannot see a toast left from earlier steps.
        ShadowToast.reset();
        type(c, "b");
        assertEquals("对方已把你拉黑，暂无法互动！", ShadowToast.getTextOfLatestToast());
        // Being blocked stops the send before the msg_limit check would show its dialog.
        assertNull(shown(SingleButtonTipDialog.class));

        blocked.remove(0);
        c = chat("10004");
        type(c, "c");
        // With only msg_limit left, SingleButtonTipDialog shows msg_limit_tip.
        assertTrue(dialogTexts(SingleButtonTipDialog.class).contains("今日消息已达上限"));
        idle(300);
        // None of the three refused sends added a row.
        assertEquals(before, rows(c).size());
    }

    /** Image from the picker, pic_limit → recharge notice, video pick, and the auto messages of `auto_bean`. */
    @Test
    public void sendImageAndAutoMessages() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatActivity c = open("10002");
        c.findViewById(R.id.btn_image).performClick();
        idle(200);
        ShadowActivity.IntentForResult pick = picker(c);
        File png = new File(c.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Writes a real 300×200 PNG, so the path passed back as picked points to an existing
            // image.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>(List.of(png.getPath()));
        // Delivers the picker's result with the chosen paths under selectItems.
        shadowOf(c).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", picked));
        idle(500);
        assertEquals(MsgTypeEnum.image, last(c).getMsgType());
        assertEquals(MsgStatusEnum.success, last(c).getStatus());

        c.findViewById(R.id.btn_video).performClick();
        idle(200);
        assertEquals("video/*", picker(c).intent.getStringExtra("type"));

        ChatActivity coco = chat("10003");
        coco.findViewById(R.id.btn_image).performClick();
        // This peer's pic_limit shows the recharge notice instead of the picker.
        assertTrue(dialogTexts(OkCancelTipDialog.class).containsAll(List.of("充值后才能给对方发图片哦", "去充值")));
        assertEquals(null, picker(coco));

        // The trailing slash is dropped before {host} is replaced in the stored auto messages.
        String host = ApiConstants.BASE_URL.replaceAll("/$", "");
        ArrayList<ChatAutoBean> auto = new Gson().fromJson(
                ChatServer.store().getAsJsonObject("accost").get("auto_msgs").toString().replace("{host}", host),
                new TypeToken<ArrayList<ChatAutoBean>>() {}.getType());
        ChatActivity mia = start(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("im_account", "10004").putExtra("auto_bean", auto));
        // Waits until the screen has sent enough auto messages for at least 5 rows.
        idleUntil(() -> rows(mia).size() >= 5, 3000);
        List<String> sent = new ArrayList<>();
        // The rows from index 2 on are the ones the auto messages produced.
        for (VcMessage v : rows(mia).subList(2, rows(mia).size())) {
            IMMessage m = v.getMessage();
            assertEquals(MsgStatusEnum.success, m.getStatus());
            sent.add(m.getMsgType() + ":" + VcMessageUtil.getRemoteExtension(m).get("auto_msg"));
        }
        // The text carries no auto_msg, while the image and voice carry 2.
        assertTrue(sent.toString(), sent.containsAll(List.of("text:null", "image:2", "audio:2")));
        assertEquals(2000, dur(rows(mia).stream().filter(v -> v.getMessage().getMsgType() == MsgTypeEnum.audio).findFirst().get().getMessage()));
    }

    /** A message the peer sends arrives on the open chat, read at once; limits; a big gift plays once. */
    @Test
    public void receiveOnOpenChat() {
        // A limit of one is set before opening, so the first send below is refused with a dialog.
        store("chats.10002").addProperty("msg_limit", 1);
        ChatActivity c = open("10002");
        int before = rows(c).size();
        type(c, "x");
        shown(SingleButtonTipDialog.class).dismiss();

        MessageEvent.getInstance().sendEventBean(null); // an empty update: nothing to show
        // A message to another conversation must not add a row here.
        RemotePeer.sendText("10004", "别的会话");
        RemotePeer.sendText("10002", "收到了吗");
        idle(500);
        assertEquals(before + 1, rows(c).size());
        assertEquals("收到了吗", last(c).getContent());
        assertTrue(texts(lastRow(c)).contains("收到了吗"));
        Map<String, Integer> unread = unread();
        // The open chat reads incoming messages at once; the other conversation keeps 1 unread.
        assertEquals(0, (int) unread.get("10002"));
        assertEquals(1, (int) unread.get("10004"));

        type(c, "收到了"); // the received message lifted the limit
        idle(500);
        assertEquals("收到了", last(c).getContent());
        assertEquals(MsgStatusEnum.success, last(c).getStatus());

        // The server command sets the limit again for this peer.
        RemotePeer.command("msg_chat_limit", "{\"chat_user_id\":10002}");
        idle(300);
        int n = rows(c).size();
        type(c, "还能发吗");
        assertNotNull(shown(SingleButtonTipDialog.class));
        // The refused send adds no row.
        assertEquals(n, rows(c).size());

        // A custom gift message whose show_image is an svga animation served from BASE_URL/files/.
        IMMessage gift = RemotePeer.custom("10002", 0, "礼物", "{\"type\":1,\"JSONObject\":{\"name\":\"火箭\",\"num\":1,"
                + "\"image_host\":\"" + ApiConstants.BASE_URL + "files/\",\"show_image\":\"rocket.svga\",\"icon\":\"hi.png\"}}");
        RemotePeer.deliver(gift);
        idle(300);
        SVGAImageView svga = c.findViewById(R.id.svga_image_for_chat_rview);
        // The first delivery plays the animation.
        assertEquals(View.VISIBLE, svga.getVisibility());
        svga.stopAnimation();
        // The same gift delivered again after stopping leaves the player hidden, so each gift
        // plays once.
        RemotePeer.deliver(gift);
        idle(300);
        assertEquals(View.GONE, svga.getVisibility());
    }
}
