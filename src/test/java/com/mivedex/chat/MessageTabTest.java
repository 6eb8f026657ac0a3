package com.mivedex.chat;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.mivedex.chat.event.MessageRefreshEvent;
import com.mivedex.chat.ui.entrance.SplashActivity;
import com.mivedex.chat.ui.main.MainActivity;
import com.mivedex.chat.ui.me.activity.StrangerChatActivity;
import com.mivedex.chat.ui.message.activity.ChatActivity;
import com.mivedex.chat.ui.message.activity.notify.NotifyDetailActivity;
import com.mivedex.chat.utils.MsgHelper;
import com.netease.nimlib.sdk.RemotePeer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.ChatServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message tab, stranger chats and the notification list. */
@Config(qualifiers = "w400dp-h1600dp")
public class MessageTabTest extends AppTest {

    /** signIn → Splash → Main, then a tap on the message tab. */
    static MainActivity openMsgTab() {
        signIn();
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity m = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
        idle(500);
        m.findViewById(R.id.fl_message).performClick();
        idleUntil(() -> texts(m.findViewById(R.id.rv_conversation)).size() > 0, 3000);
        idle(1000);
        return m;
    }

    @After
    public void notHuaWei() {
        System.clearProperty("chat.huawei");
    }

    static List<String> rows(MainActivity m) {
        return texts(m.findViewById(R.id.rv_conversation));
    }

    /** The conversation row that shows this text. */
    static View row(View list, String text) {
        ViewGroup rv = (ViewGroup) list;
        for (int i = 0; i < rv.getChildCount(); i++)
            if (texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        throw new AssertionError(text + " not in " + texts(list));
    }

    /** 600 ms on the main looper's clock (ClickUtils, delayed sends). */
    static void tick() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }

    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_right).performClick();
    }

    /** Recent chats with profile, summary and unread, tag 1 first, the notice entry, what arrives. */
    @Test
    public void conversationListShowsChatsAndArrivals() {
        MsgService.store(RemotePeer.history("10004").get(0), 0).setTag(1);
        MainActivity m = openMsgTab();
        List<String> r = rows(m);
        assertTrue(r.toString(), r.indexOf("Mia") < r.indexOf("Lily") && r.indexOf("Lily") < r.indexOf("Coco"));
        assertEquals("2", r.get(r.indexOf("在忙什么呢？") + 2));
        assertEquals("欢迎加入", texts(m.findViewById(R.id.tv_system_content)).get(0));
        assertEquals("1", texts(m.findViewById(R.id.tv_system_unread)).get(0));
        assertEquals(2, MsgHelper.mList.size());

        IMMessage x = RemotePeer.sendText("10003", "还在吗");
        assertTrue(idleUntil(() -> rows(m).contains("还在吗"), 3000));
        assertTrue(texts(row(m.findViewById(R.id.rv_conversation), "Coco")).contains("2"));
        // taken back by Coco: the chat keeps a revoke row in its place
        assertEquals(200, RemotePeer.revoke(x, 0));
        assertTrue(idleUntil(() -> !rows(m).contains("还在吗"), 3000));
        row(m.findViewById(R.id.rv_conversation), "Coco").performClick();
        ChatActivity c = Robolectric.buildActivity(ChatActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        assertTrue(idleUntil(() -> texts(c.getWindow().getDecorView()).contains("该条消息已撤回"), 3000));

        row(m.findViewById(R.id.rv_conversation), "Lily").performClick();
        Intent chat = shadowOf(m).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10002", chat.getStringExtra("im_account"));
        m.findViewById(R.id.ll_system).performClick();
        assertEquals("10000", shadowOf(m).getNextStartedActivity().getStringExtra("im"));
    }

    /** The conversation list's actions: stale chats cleared at start, delete one, read all, delete all keeps tag 1. */
    @Test
    public void clearDeleteReadAllAndDeleteAll() {
        MsgService.store(RemotePeer.history("10004").get(0), 0).setTag(1);
        ChatServer.store().getAsJsonObject("app_config").addProperty("clear_msg_minutes", 10);
        // 100 stale chats the server keeps, older than Coco: the first batch of 100 returns Coco, the second none.
        ChatServer.store().getAsJsonObject("chats").getAsJsonObject("default").addProperty("close_value", 1);
        for (int i = 0; i < 100; i++) {
            IMMessage x = RemotePeer.text("9" + i, "hi");
            x.setTime(System.currentTimeMillis() - 13 * 60000);
            MsgService.store(x, 0);
        }
        MainActivity m = openMsgTab();
        View rv = m.findViewById(R.id.rv_conversation);
        // Coco (12 min) is stale and the server doesn't keep it; Mia is tagged 1, Lily followed.
        assertTrue(idleUntil(() -> !rows(m).contains("Coco"), 3000));
        assertTrue(RemotePeer.history("10003").isEmpty());
        assertTrue(rows(m).containsAll(List.of("Mia", "Lily")));

        row(rv, "Lily").performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        assertTrue(idleUntil(() -> !rows(m).contains("Lily"), 3000));
        assertTrue(RemotePeer.history("10002").isEmpty());

        RemotePeer.sendText("10003", "又来了");
        assertTrue(idleUntil(() -> rows(m).contains("又来了") && rows(m).contains("1"), 3000));
        m.findViewById(R.id.tv_read_all).performClick();
        assertTrue(idleUntil(() -> !rows(m).contains("1"), 3000));
        assertEquals(View.GONE, m.findViewById(R.id.tv_system_unread).getVisibility());

        m.findViewById(R.id.tv_del_all).performClick();
        confirm();
        assertTrue(idleUntil(() -> !rows(m).contains("Coco"), 3000));
        assertEquals("Mia", rows(m).get(0));
    }

    /** What the chat screen hands back: the next unread chat opens, a banned user's chat leaves the list. */
    @Test
    public void chatScreenHandsBack() {
        ChatServer.store().getAsJsonObject("users").getAsJsonObject("10004").addProperty("status", 1);
        MainActivity m = openMsgTab();
        View rv = m.findViewById(R.id.rv_conversation);
        row(rv, "Lily").performClick();
        ChatActivity lily = Robolectric.buildActivity(ChatActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        tick();
        lily.findViewById(R.id.ll_next_msg_read).performClick();
        assertTrue(lily.isFinishing());
        assertEquals("10003", shadowOf(m).getNextStartedActivity().getStringExtra("im_account"));

        row(rv, "Mia").performClick();
        Robolectric.buildActivity(ChatActivity.class, shadowOf(m).getNextStartedActivity()).setup();
        assertTrue(idleUntil(() -> !rows(m).contains("Mia"), 3000));
    }

    /** The HuaWei path: infrequent chats behind the stranger entry, their screen, read all and delete all. */
    @Test
    public void strangerChats() {
        System.setProperty("chat.huawei", "true");
        MainActivity m = openMsgTab();
        assertTrue(idleUntil(() -> m.findViewById(R.id.ll_stranger).getVisibility() == View.VISIBLE, 3000));
        assertEquals("1", texts(m.findViewById(R.id.tv_stranger_unread)).get(0));
        assertTrue(rows(m).contains("Lily"));
        assertFalse(rows(m).contains("Coco"));
        // two refreshes whose sort requests are out at once: each chat still shows once
        refreshTwice(() -> EventBus.getDefault().post(new MessageRefreshEvent()));
        assertEquals(1, java.util.Collections.frequency(rows(m), "Lily"));
        assertEquals("1", texts(m.findViewById(R.id.tv_stranger_unread)).get(0));

        m.findViewById(R.id.ll_stranger).performClick();
        StrangerChatActivity s = Robolectric.buildActivity(StrangerChatActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        View list = s.findViewById(R.id.rv_message);
        idle(300);
        assertTrue(texts(list).toString(), texts(list).containsAll(List.of("Coco", "晚上好~", "1", "Mia")));

        row(list, "Mia").performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        assertTrue(idleUntil(() -> !texts(list).contains("Mia"), 3000));
        assertTrue(RemotePeer.history("10004").isEmpty());

        s.findViewById(R.id.iv_msg_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_read).performClick();
        assertTrue(idleUntil(() -> !texts(list).contains("1"), 3000));
        assertEquals(View.GONE, m.findViewById(R.id.tv_stranger_unread).getVisibility());

        tick();
        s.findViewById(R.id.iv_msg_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mLlDelete).performClick();
        confirm();
        assertTrue(idleUntil(() -> s.findViewById(R.id.tv_null).getVisibility() == View.VISIBLE, 3000));
        assertTrue(RemotePeer.history("10003").isEmpty());
        assertTrue(rows(m).contains("Lily"));
        s.onBackPressed();
        assertTrue(s.isFinishing());
        // the last chat deleted while an earlier refresh's answer, which still names her, is out
        refreshTwice(() -> {
            row(m.findViewById(R.id.rv_conversation), "Lily").performLongClick();
            ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        });
        assertFalse(rows(m).contains("Lily"));
        // Lily writes again, then 清空 with no strangers left: the emptied list shows at once
        RemotePeer.sendText("10002", "又来了");
        assertTrue(idleUntil(() -> rows(m).contains("又来了"), 3000));
        m.findViewById(R.id.tv_del_all).performClick();
        confirm();
        assertTrue(idleUntil(() -> rows(m).isEmpty(), 3000));
    }

    /** A refresh whose sort request is sent, then `second`; the server answers only after both (it answers under this lock). */
    static void refreshTwice(Runnable second) {
        synchronized (ChatServer.class) {
            EventBus.getDefault().post(new MessageRefreshEvent());
            shadowOf(android.os.Looper.getMainLooper()).idle();
            second.run();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        idle(1000);
    }

    /** The notice entry opens the system notifications, newest from now, and clears their unread count. */
    @Test
    public void notificationList() {
        MainActivity m = openMsgTab();
        m.findViewById(R.id.ll_system).performClick();
        NotifyDetailActivity n = Robolectric.buildActivity(NotifyDetailActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        assertTrue(idleUntil(() -> texts(n.findViewById(R.id.rv_chat_list)).contains("完善资料可以认识更多朋友"), 3000));
        assertTrue(texts(n.findViewById(R.id.rv_chat_list)).contains("欢迎加入"));
        assertEquals(View.GONE, n.findViewById(R.id.tv_null).getVisibility());
        assertTrue(idleUntil(() -> m.findViewById(R.id.tv_system_unread).getVisibility() == View.GONE, 3000));
        // an account without notifications: the empty hint
        Intent none = new Intent(m, NotifyDetailActivity.class).putExtra("im", "10004");
        NotifyDetailActivity e = Robolectric.buildActivity(NotifyDetailActivity.class, none).setup().get();
        assertTrue(idleUntil(() -> e.findViewById(R.id.tv_null).getVisibility() == View.VISIBLE, 3000));
    }
}
