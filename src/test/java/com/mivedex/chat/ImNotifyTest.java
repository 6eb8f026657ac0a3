/*
 * Robolectric tests for how server commands sent over IM fan out, both to MessageEvent observers
 * and to EventBus, and for how PushUtil turns incoming messages and calls into system
 * notifications. route sends one command through RemotePeer and returns a summary: the recorder
 * observer stores each EventBean as Gson JSON in flags, and Sink records every EventBus post.
 * unhook removes both after each test. openMain reaches MainActivity through SplashActivity. The
 * notification tests read the NotificationManager shadow through shade, and freshNotifyClock
 * resets the throttle that the MessageEvent singleton keeps across tests.
 */
package com.mivedex.chat;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivedex.chat.base.ApiConstants;
import com.mivedex.chat.bean.main.MessageEvent;
import com.mivedex.chat.call.AccountManager;
import com.mivedex.chat.eventbean.EventBean;
import com.mivedex.chat.ui.entrance.SplashActivity;
import com.mivedex.chat.ui.main.MainActivity;
import com.mivedex.chat.ui.me.activity.PayMoneyActivity;
import com.mivedex.chat.ui.message.activity.ChatActivity;
import com.mivedex.chat.ui.video.VideoCallActivity;
import com.mivedex.chat.utils.PushUtil;
import com.netease.nimlib.sdk.RemotePeer;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.Observer;

import standin.ChatServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** IM server notifications routed by MessageEvent, and PushUtil's notifications. */
public class ImNotifyTest extends AppTest {
    private final List<String> flags = new ArrayList<>();
    /**
     * Keeps only EventBean arguments, serialized so assertions can match JSON fields such as
     * "msg_lack_coin":true.
     */
    private final Observer recorder = (o, arg) -> {
        if (arg instanceof EventBean) flags.add(new Gson().toJson(arg));
    };

    /** Records what is posted on EventBus. */
    public static class Sink {
        final List<Object> got = new ArrayList<>();

        /**
         * Subscribing to Object makes EventBus deliver every posted event here.
         */
        @Subscribe
        public void on(Object e) {
            got.add(e);
        }
    }

    private final Sink sink = new Sink();

    static ActivityController<MainActivity> openMain() {
        signIn();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Builds MainActivity from the intent SplashActivity started.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup();
        splash.pause().stop().destroy(); // it finished itself
        // Lets MainActivity's startup work run before tests send commands.
        idle(1000);
        return c;
    }

    @After
    public void unhook() {
        // Removes both hooks, because the MessageEvent singleton and the default EventBus would
        // otherwise keep them into later tests.
        MessageEvent.getInstance().deleteObserver(recorder);
        EventBus.getDefault().unregister(sink);
    }

    /** Sends one server command; returns the observers' flags and the names of the events posted. */
    private String route(String type, String obj) {
        // Both are cleared, so the summary reflects only this command.
        flags.clear();
        sink.got.clear();
        RemotePeer.command(type, obj);
        idle(100);
        StringBuilder b = new StringBuilder(flags.toString());
        // Appends each posted event's class name, and for the message EventBean also its code,
        // giving for example "[] EventBean:refresh_message".
        for (Object e : sink.got) b.append(" ").append(e.getClass().getSimpleName())
                .append(e instanceof com.mivedex.chat.bean.message.EventBean ? ":" + ((com.mivedex.chat.bean.message.EventBean) e).getCode() : "");
        return b.toString();
    }

    /** Each msg_type reaches its receiver; malformed data is dropped. */
    @Test
    public void serverCommandsReachTheirReceivers() {
        openMain();
        MessageEvent.getInstance().addObserver(recorder);
        EventBus.getDefault().register(sink);

        assertTrue(route("msg_lack_coin", null).contains("\"msg_lack_coin\":true"));
        assertTrue(route("msg_enough_coin", null).contains("\"msg_enough_coin\":true"));
        assertTrue(route("msg_change_host_for_new", null).contains("\"change_host_for_new\":true"));
        assertTrue(route("msg_change_host_for_quick", null).contains("\"msg_change_host_for_quick\":true"));
        assertTrue(route("msg_keep_waiting", null).contains("\"msg_keep_waiting\":true"));
        assertTrue(route("msg_new_notice", null).contains("\"msg_new_notice\":true"));
        String r = route("msg_chat_limit", "{\"chat_user_id\":10003}");
        assertTrue(r, r.contains("\"msg_chat_limit\":true") && r.contains("\"chat_user_id\":10003"));
        r = route("msg_call_over", "{\"new_free\":1}");
        // With new_free 1, the new-user flag is recorded before the plain msg_call_over flag.
        assertTrue(r, r.indexOf("\"new_user_msg_call_over\":true") >= 0 && r.indexOf("\"new_user_msg_call_over\":true") < r.indexOf("\"msg_call_over\":true"));
        r = route("msg_user_coin_change", null);
        // A coin change also posts GetUserInfoEvent.
        assertTrue(r, r.contains("\"msg_user_coin_change\":true") && r.contains("GetUserInfoEvent"));

        assertTrue(route("msg_moment_msg", null).contains("CommentNotifyEvent"));
        assertTrue(route("msg_call_video_to_pay", "{\"nick_name\":\"Coco\"}").contains("FirstCallPayEvent"));
        assertTrue(route("msg_send_gift_tip", "{}").contains("ReWardGiftEvent"));
        assertTrue(route("msg_host_call_video_tip", "{}").contains("GuideWomanCallEvent"));
        assertTrue(route("msg_clear_msg_list", "{\"clear_msg_minutes\":5000}").contains("ClearMsgBean"));
        assertTrue(route("msg_hit_loop", "{}").contains("AccostAutoEvent"));
        assertTrue(route("msg_video_gift_tip", "{}").contains("VideoCallGiftEvent"));
        assertTrue(route("new_call_free", "{}").contains("NewCallFreeEvent"));
        assertTrue(route("call_sys_tip", "{}").contains("NewCallYellowEvent"));
        assertTrue(route("receive_task_reward", "{\"title\":\"t\"}").contains("TaskRewardEvent"));
        assertTrue(route("sys_tip", "{\"title\":\"t\"}").contains("SystemTipEvent"));
        assertTrue(route("msg_auto_receive_gift", null).contains("EventBean:refresh_message"));
        assertTrue(route("msg_auto_expire_gift", null).contains("EventBean:refresh_out_time"));

        // Malformed: no msg_type, a limit without its user, msg_obj not an object or not the bean, no data at all,
        // content not JSON, data not an object.
        assertEquals("[]", route("msg_chat_limit", "{}"));
        assertEquals("[]", route("msg_send_gift_tip", "5"));
        assertEquals("[]", route("msg_send_gift_tip", "{\"gift_num\":\"many\"}"));
        // notify bypasses route, so flags is cleared by hand.
        flags.clear();
        RemotePeer.notify("{\"data\":{\"msg_obj\":{}}}");
        RemotePeer.notify("{}");
        RemotePeer.notify("不是JSON");
        RemotePeer.notify("{\"data\":\"text\"}");
        idle(100);
        // No observer received any of the four malformed payloads.
        assertEquals("[]", flags.toString());

        // A male user online: MainActivity shows OnlineDialog.
        route("msg_online_tip", "{\"nick_name\":\"Lily\",\"user_id\":\"10002\"}");
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The dialog text is the nick_name followed by 上线了.
        assertEquals("Lily 上线了", ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
        d.dismiss();

        // Server hang-up: the call is left, the tip shown, observers told.
        r = route("msg_hangup_call", "{\"tip\":\"通话已结束\"}");
        assertTrue(r, r.contains("\"msg_leave\":true"));
        // Leaving the call leaves the call state at -1.
        assertEquals(-1, AccountManager.getInstance().getCallState());
        assertEquals("通话已结束", ShadowToast.getTextOfLatestToast());
    }

    /** msg_pop_recharge_tip shows RechargeTipDialog on the top activity; its button opens the pay screen. */
    @Test
    public void rechargeTipOnTopActivity() {
        ActivityController<MainActivity> c = openMain();
        RemotePeer.command("msg_pop_recharge_tip", "{\"tip1\":\"充值送券\",\"btn_text\":\"去充值\"}");
        idle(100);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("充值送券", ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
        // The second line is fixed text; the command supplies only tip1 and btn_text.
        assertEquals("今日无限发送私信", ((TextView) d.findViewById(R.id.tv_content2)).getText().toString());
        d.findViewById(R.id.tv_ok).performClick();
        // The button closes the dialog before opening the pay screen.
        assertFalse(d.isShowing());
        Intent pay = nextStarted();
        assertEquals(PayMoneyActivity.class.getName(), pay.getComponent().getClassName());
        // no screen left: a second tip shows nothing, not the old dialog again
        c.pause().stop().destroy();
        RemotePeer.command("msg_pop_recharge_tip", "{\"tip1\":\"再充值\"}");
        idle(100);
        // With no activity left, the earlier dialog is not shown again.
        assertFalse(d.isShowing());
    }

    static List<Notification> shade() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notification posted so far, read from the NotificationManager shadow.
        return shadowOf(nm).getAllNotifications();
    }

    /** A fresh app has not notified yet: MessageEvent, a process-wide singleton, keeps the last push time. */
    static void freshNotifyClock() throws Exception {
        java.lang.reflect.Field f = MessageEvent.class.getDeclaredField("notifyTime");
        f.setAccessible(true);
        // Zeroing notifyTime lets the first message of the test notify regardless of earlier
        // tests.
        f.setLong(MessageEvent.getInstance(), 0);
    }

    /** A message notifies outside the message tab (title from the conversation table, tap → MainActivity with identify), once per interval; reset clears. */
    @Test
    public void incomingMessageNotifies() throws Exception {
        ActivityController<MainActivity> c = openMain();
        freshNotifyClock();
        RemotePeer.sendText("10003", "在吗");
        // Waits up to 5000 for the single notification.
        assertTrue(idleUntil(() -> shade().size() == 1, 5000));
        Notification n = shade().get(0);
        // The title Coco comes from the conversation table.
        assertEquals("Coco", title(n));
        assertEquals("在吗", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The saved intent is what a tap on the notification would start.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("10003", tap.getStringExtra("identify"));

        // Within notify_interval (30 s): no second one.
        RemotePeer.sendText("10002", "你好");
        idle(1500);
        // The second message falls within the 30 s interval, so the shade keeps one notification.
        assertEquals(1, shade().size());
        PushUtil.getInstance().reset();
        // reset removes the notification already posted.
        assertTrue(shade().isEmpty());

        // In the background: a call notifies full screen; in front it doesn't.
        PushUtil.getInstance().callNotify(VideoCallActivity.class);
        // With MainActivity in front, a call does not notify.
        assertTrue(shade().isEmpty());
        // Pausing and stopping puts the app in the background.
        c.pause().stop();
        PushUtil.getInstance().callNotify(VideoCallActivity.class);
        // The call notification carries a full-screen intent for VideoCallActivity.
        assertEquals(VideoCallActivity.class.getName(), shadowOf(shade().get(0).fullScreenIntent).getSavedIntent().getComponent().getClassName());
    }

    /** Notifications suppressed on the message tab, in that chat and for the ignored account; system accounts get fixed texts. */
    @Test
    public void notificationsSuppressedOrFixed() {
        // An interval of 0 lets every message notify, so the shade shows only what is suppressed.
        ChatServer.store().getAsJsonObject("app_config").addProperty("notify_interval", 0);
        ActivityController<MainActivity> c = openMain();
        // Switches to the message tab, where messages do not notify.
        c.get().findViewById(R.id.fl_message).performClick();
        RemotePeer.sendText("10003", "一");
        idle(1000);
        assertTrue(shade().isEmpty());

        Intent chat = new Intent(c.get(), ChatActivity.class).putExtra("im_account", "10003");
        // With the 10003 chat open, its next message is suppressed; 10006 is the ignored account.
        Robolectric.buildActivity(ChatActivity.class, chat).setup();
        RemotePeer.sendText("10003", "二");
        RemotePeer.sendText("10006", "三");
        idle(1000);
        assertTrue(shade().isEmpty());

        RemotePeer.sendText("10000", "公告");
        assertTrue(idleUntil(() -> shade().size() == 1, 3000));
        Notification n = shade().get(0);
        // The system account 10000 gets the fixed text and a tap intent without identify.
        assertEquals("您有一条新的系统通知", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNull(shadowOf(n.contentIntent).getSavedIntent().getStringExtra("identify"));

        // No conversation row: the message's user_name (with user_avatar), else the app name.
        assertEquals("Ann", notifiedBy("10007", "Ann", "files/mia.png"));
        // 10008 sends no user_name, so its title falls back to the app name.
        RemotePeer.sendText("10008", "嗨");
        assertTrue(idleUntil(() -> shade().size() == 2, 3000));
        String app = c.get().getString(R.string.app_name);
        // Either of the two notifications may hold the app-name title.
        assertTrue(app.equals(title(shade().get(0))) || app.equals(title(shade().get(1))));
        // an avatar that fails to load: still notified
        assertEquals("Bob", notifiedBy("10009", "Bob", "files/none.png"));
    }

    /** On a cleared shade, a message from an account with no conversation row: the title of its notification. */
    static String notifiedBy(String account, String name, String avatar) {
        // Clearing the shade first means the single notification waited for is this message's.
        PushUtil.getInstance().reset();
        IMMessage m = RemotePeer.text(account, "嗨");
        // Map.of is wrapped in a HashMap so the extension map is mutable.
        m.setRemoteExtension(new HashMap<>(Map.of("user_name", name, "user_avatar", ApiConstants.BASE_URL + avatar)));
        RemotePeer.deliver(m);
        assertTrue(idleUntil(() -> shade().size() == 1, 5000));
        return title(shade().get(0));
    }

    /** Each sender's notification stays and opens its own chat; an own text without auto_msg notifies. */
    @Test
    public void eachSenderKeepsItsNotification() {
        ChatServer.store().getAsJsonObject("app_config").addProperty("notify_interval", 0);
        openMain();
        RemotePeer.sendText("10003", "在吗");
        assertTrue(idleUntil(() -> shade().size() == 1, 5000));
        RemotePeer.sendText("10002", "你好");
        assertTrue(idleUntil(() -> shade().size() == 2, 5000));
        // This message has no remote extension, so no auto_msg, and still adds a third
        // notification.
        RemotePeer.deliver(new IMMessage("10003", "10001", MsgTypeEnum.text, "我在", null));
        assertTrue(idleUntil(() -> shade().size() == 3, 5000));
        List<String> taps = new ArrayList<>();
        // Pairs each notification's title with its identify extra, such as Coco10003.
        for (Notification n : shade()) taps.add(title(n) + shadowOf(n.contentIntent).getSavedIntent().getStringExtra("identify"));
        assertTrue(taps.toString(), taps.containsAll(List.of("Coco10003", "Lily10002")));
    }

    static String title(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }
}
