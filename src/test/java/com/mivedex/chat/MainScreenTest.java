/*
 * Drives MainActivity under Robolectric the way a launch does: sign in, set up SplashActivity,
 * take the intent it starts, build MainActivity from it, then idle until the IM sync flag, app
 * config and user info are all set. Each test then acts on the screen through view clicks,
 * EventBus posts, RemotePeer commands or status changes, and edits to the ChatServer.store() JSON.
 * It checks the intents started, the dialogs and toasts shown, the badge broadcasts and the events
 * caught. The static events list is shared by every helper and cleared before each test, and
 * opened holds this test's controllers for teardown.
 */
package com.mivedex.chat;

import android.Manifest.permission;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.lzy.okgo.OkGo;
import com.mivedex.chat.base.ApiConstants;
import com.mivedex.chat.base.ApiConstants.AccountConstants;
import com.mivedex.chat.bean.base.MessageEventBus;
import com.mivedex.chat.bean.db.ConversationBean;
import com.mivedex.chat.bean.guide.ClearMsgBean;
import com.mivedex.chat.bean.home.RecListBean;
import com.mivedex.chat.bean.login.TaskProfileBean;
import com.mivedex.chat.call.AccountManager;
import com.mivedex.chat.call.CallConstants;
import com.mivedex.chat.dialog.*;
import com.mivedex.chat.event.*;
import com.mivedex.chat.ui.account.activity.MyNewAccountActivity;
import com.mivedex.chat.ui.dynamic.fragment.DynamicHomeFragment;
import com.mivedex.chat.ui.entrance.SplashActivity;
import com.mivedex.chat.ui.home.UserEditInfoActivity;
import com.mivedex.chat.ui.home.fragment.HomeAllFragment;
import com.mivedex.chat.ui.identity.*;
import com.mivedex.chat.ui.login.*;
import com.mivedex.chat.ui.main.MainActivity;
import com.mivedex.chat.ui.me.activity.*;
import com.mivedex.chat.ui.me.fragment.UserMeFragment;
import com.mivedex.chat.ui.message.activity.*;
import com.mivedex.chat.ui.message.activity.notify.NotifyDetailActivity;
import com.mivedex.chat.ui.message.adapter.AutoPollAdapter;
import com.mivedex.chat.ui.message.fragment.MessageNewFragment;
import com.mivedex.chat.ui.redPack.EveryRedPackActivity;
import com.mivedex.chat.ui.video.VideoCallActivity;
import com.mivedex.chat.ui.voice.SoundCallActivity;
import com.mivedex.chat.ui.web.WebViewActivity;
import com.mivedex.chat.utils.*;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RemotePeer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.ChatServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, started as the app starts it. */
public class MainScreenTest extends AppTest {
    static final List<Object> events = Collections.synchronizedList(new ArrayList<>());
    /**
     * Every controller built in a test, in start order; tests address starts by index, such as
     * opened.get(2) for the third start.
     */
    final List<ActivityController<MainActivity>> opened = new ArrayList<>();
    /**
     * Config values and intent extras the tests expect, such as the image base and web URLs, start
     * with this prefix.
     */
    static final String HOST = "http://127.0.0.1:" + PORT;

    /** Catches what MainActivity posts. */
    public static class Catcher {
        /**
         * EventBus matches event superclasses by default, so a subscriber on Object receives every
         * posted event, including those MainActivity posts itself.
         */
        @Subscribe
        public void on(Object e) {
            events.add(e);
        }
    }

    @Before
    public void fresh() {
        events.clear();
        // Registering before each test makes the first post of the test land in the freshly
        // cleared list.
        EventBus.getDefault().register(new Catcher());
    }

    @After
    public void close() {
        // Skips controllers a test already destroyed itself, such as the first start in the tab
        // test.
        for (ActivityController<MainActivity> c : opened) if (!c.get().isDestroyed()) c.pause().stop().destroy();
    }

    /** Launcher → MainActivity (with data), until IM sync, config and user info are in. */
    MainActivity open(Uri data, String... grants) {
        // With no grants, all seven permissions are granted; with grants, only those are, which
        // lets the greeting test leave storage ungranted so MainActivity has to ask for it.
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(grants.length > 0 ? grants : new String[]{
                permission.ACCESS_BACKGROUND_LOCATION, permission.ACCESS_COARSE_LOCATION,
                permission.ACCESS_FINE_LOCATION, permission.READ_EXTERNAL_STORAGE,
                permission.WRITE_EXTERNAL_STORAGE, permission.CAMERA, permission.RECORD_AUDIO});
        // Resetting the flag makes the wait below see this start's sync rather than the value left
        // by an earlier start in the same test.
        AccountConstants.IM_SYNC_DONE = false;
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent main = nextStarted();
        // The Uri rides on the started intent as its data, which is how the push deep links in the
        // tests reach MainActivity.
        if (data != null) main.setData(data);
        opened.add(Robolectric.buildActivity(MainActivity.class, main).setup());
        // Fails the test if the three conditions are not all met within 20000 ms of idling.
        assertTrue(idleUntil(() -> AccountConstants.IM_SYNC_DONE && Shareds.getInstance().getMyInfo() != null
                && Shareds.getInstance().getAPP_INFO() != null, 20000));
        idle(200);
        // Returns the activity just added, so a second open in one test returns the new screen,
        // not the first.
        return opened.get(opened.size() - 1).get();
    }

    static void await(java.util.function.BooleanSupplier done) {
        // An 8000 ms limit turns a condition that never comes true into a failed assertion instead
        // of a hang.
        assertTrue(idleUntil(done, 8000));
    }

    /** Time passes on both clocks. */
    static void pass(long ms) {
        // Runs main looper tasks due within ms, then idle(ms) for the other clock; tests call
        // pass(600) between tab taps to get past the 500 ms fast-tap window.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        idle(ms);
    }

    static Intent started(Class<?> c) {
        // Consumes started intents until one targets class c; the intents skipped are gone. It
        // returns null when none is left, so a second started(LoginActivity.class) returning null
        // proves only one login screen was started.
        for (Intent i; (i = nextStarted()) != null; )
            if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) return i;
        return null;
    }

    static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /** The showing dialogs of that class. */
    static List<Dialog> shown(Class<? extends Dialog> c) {
        List<Dialog> l = new ArrayList<>();
        // ShadowDialog.getShownDialogs keeps dialogs that were shown and since dismissed, so
        // isShowing filters those out.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (c.isInstance(d) && d.isShowing()) l.add(d);
        return l;
    }

    static Dialog dialog(Class<? extends Dialog> c) {
        List<Dialog> l = shown(c);
        // Takes the most recently shown match, or null when none is showing, which the await loops
        // test for.
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    static List<String> texts(Dialog d) {
        return texts(d.getWindow().getDecorView());
    }

    static void tap(Dialog d, String text) {
        // Only touchable TextViews whose text matches exactly are clicked; a missing button fails
        // with every text of the dialog listed.
        for (View v : d.getWindow().getDecorView().getTouchables())
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                v.performClick();
                return;
            }
        fail(text + " not in " + texts(d));
    }

    @SuppressWarnings("unchecked")
    static <T> T event(Class<T> c) {
        // Iterating a synchronizedList needs its own lock held, because subscriber threads may add
        // while the loop runs.
        synchronized (events) {
            for (Object e : events) if (c.isInstance(e)) return (T) e;
        }
        return null;
    }

    static int page(MainActivity m) {
        // The current ViewPager index is the page the tab bar selected: 0 home, 1 dynamic, 2
        // message, 3 me with four pages.
        return ((ViewPager) m.findViewById(R.id.vp_main)).getCurrentItem();
    }

    static FragmentPagerAdapter pages(MainActivity m) {
        return (FragmentPagerAdapter) ((ViewPager) m.findViewById(R.id.vp_main)).getAdapter();
    }

    /** A tap after the frame (ButterKnife lets one tap through per frame). */
    static void tapTab(MainActivity m, int id) {
        // Idling the main looper first runs the queued frame work, so the click is not dropped as
        // a second tap in the same frame.
        shadowOf(Looper.getMainLooper()).idle();
        m.findViewById(id).performClick();
    }

    static boolean selected(MainActivity m, int id) {
        return m.findViewById(id).isSelected();
    }

    @Test
    public void tabsSwitchPagesAndFastTapsOnlyPost() {
        MainActivity m = open(null);
        assertEquals(0, page(m));
        assertTrue(selected(m, R.id.tv_home));
        Class<?>[] kinds = {HomeAllFragment.class, DynamicHomeFragment.class, MessageNewFragment.class, UserMeFragment.class};
        assertTrue(texts(m.getWindow().getDecorView()).containsAll(List.of("首页", "动态", "消息", "我的")));
        assertEquals(4, pages(m).getCount());
        for (int i = 0; i < 4; i++) assertTrue(kinds[i].isInstance(pages(m).getItem(i)));
        // Waiting 600 ms puts the first tap outside the 500 ms fast-tap window.
        pass(600);
        tapTab(m, R.id.fl_message);
        assertEquals(2, page(m));
        assertTrue(selected(m, R.id.tv_message) && !selected(m, R.id.tv_home));
        tapTab(m, R.id.ll_me); // within 500 ms
        // A second tab tap within 500 ms leaves the pager on page 2 and posts a FastClickEvent
        // naming the tapped tab instead.
        assertEquals(2, page(m));
        assertEquals("me", event(FastClickEvent.class).getIndex());
        pass(600);
        tapTab(m, R.id.ll_me);
        assertEquals(3, page(m));
        m.findViewById(R.id.tv_setting).performClick(); // the me tab's entry opens the settings
        // The intent read here is the one the settings entry on the me page started.
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        pass(600);
        tapTab(m, R.id.ll_dynamic);
        assertEquals(1, page(m));
        assertTrue(selected(m, R.id.tv_dynamic) && !selected(m, R.id.tv_me));

        // the app config hides the dynamic tab: from the start after the one that loaded it
        store("app_config").addProperty("hide_dynamic", 1);
        // Pass 0 destroys the first start and opens a second, which still builds four pages
        // because the config with hide_dynamic arrives after its pages; pass 1 destroys that and
        // opens a third that reads the flag from the start, then breaks, leaving m on the third
        // start.
        for (int i = 0; i < 2; i++) {
            opened.get(i).pause().stop().destroy();
            m = open(null);
            if (i > 0) break;
            pass(600); // this start built four pages before the config came: its tabs keep to them
            tapTab(m, R.id.ll_me);
            assertTrue(pages(m).getItem(page(m)) instanceof UserMeFragment);
        }
        assertEquals(View.GONE, m.findViewById(R.id.ll_dynamic).getVisibility());
        // With the dynamic page gone, the indexes shift: message moves to 1 and me to 2, which the
        // taps below check.
        assertEquals(3, pages(m).getCount());
        assertTrue(pages(m).getItem(1) instanceof MessageNewFragment);
        pass(600);
        tapTab(m, R.id.ll_me);
        assertEquals(2, page(m));
        pass(600);
        tapTab(m, R.id.fl_message);
        assertEquals(1, page(m));
    }

    // the main screen loads the app config and the user info from the stand-in
    @Test
    public void startLogsInLoadsConfigAndUserInfoAndReadsTheWakeUp() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting notification 1 before the screen opens lets the last assertion show that
        // starting clears it.
        nm.notify(1, new Notification.Builder(app, "msg").setSmallIcon(android.R.drawable.ic_dialog_info).build());
        // The channel parameter of the wake-up Uri ends up among OkGo's common URL parameters, as
        // the assertion on wx_share checks.
        open(Uri.parse("push://com.mivedex.chat/push?channel=wx_share"));
        assertEquals("10001", NIMClient.getCurrentAccount());
        assertEquals(4320, Shareds.getInstance().getAPP_INFO().getClear_msg_minutes());
        assertEquals(30, TxUserControl.getInstance().getAppConfig().getNotify_interval());
        assertEquals(4320, ApiConstants.CLEAR_MSG_MINUTES);
        assertEquals(HOST + "/files/", SpUtils.getString("image", null));
        // The ClearMsgBean post can follow the config load, so it is awaited, not read at once.
        await(() -> event(ClearMsgBean.class) != null);
        assertEquals(4320, event(ClearMsgBean.class).getClear_msg_minutes());
        assertEquals("Me", TxUserControl.getInstance().getUserInfo().getNick_name());
        assertNotNull(event(TaskProfileBean.class));
        assertEquals("wx_share", OkGo.getInstance().getCommonParams().urlParamsMap.get("channel"));
        assertNull(shadowOf(nm).getNotification(1));
    }

    @Test
    public void badgeShowsTotalUnreadThenDotsThenHides() {
        TextView badge = open(null).findViewById(R.id.tv_chat_message_count);
        // Four unread messages are present at start: one more makes 5, and 95 more make 100, where
        // the text turns to dots while the broadcast still carries 100.
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("4", badge.getText().toString());
        assertEquals(4, badgeCount());
        RemotePeer.sendText("10004", "在吗");
        await(() -> "5".contentEquals(badge.getText()));
        for (int i = 0; i < 95; i++) RemotePeer.sendText("10003", "第" + i + "条");
        await(() -> "···".contentEquals(badge.getText()));
        assertEquals(100, badgeCount());
        // Clearing all unread counts hides the badge and broadcasts a count of 0.
        NIMClient.getService(MsgService.class).clearAllUnreadCount();
        await(() -> badge.getVisibility() == View.GONE);
        assertEquals(0, badgeCount());
    }

    /** the count of the last badge broadcast */
    private static int badgeCount() {
        // Walks every broadcast in send order and keeps the last badge update's extra; -1 means
        // none was sent.
        int n = -1;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())) n = i.getIntExtra("badge_count", -1);
        return n;
    }

    @Test
    public void deepLinksAndNotificationTapsOpenTheirScreens() {
        signIn();
        // An im_account extra on the splash intent makes MainActivity start ChatActivity for that
        // account and switch to the message page.
        Robolectric.buildActivity(SplashActivity.class, new Intent().putExtra("im_account", "10002")).setup();
        opened.add(Robolectric.buildActivity(MainActivity.class, nextStarted()).setup());
        MainActivity m = opened.get(0).get();
        assertEquals("10002", started(ChatActivity.class).getStringExtra("im_account"));
        assertEquals(2, page(m));
        assertTrue(selected(m, R.id.tv_message));

        // type=1 in the push Uri opens the notice detail screen and selects page 2.
        m = open(Uri.parse("push://com.mivedex.chat/push?type=1"));
        assertNotNull(started(NotifyDetailActivity.class));
        assertEquals(2, page(m));

        // Uri.encode keeps the nested URL's own separators from being read as parameters of the
        // push Uri.
        m = open(Uri.parse("push://com.mivedex.chat/push?url=" + Uri.encode(HOST + "/privacy")));
        Intent web = started(WebViewActivity.class);
        assertEquals(HOST + "/privacy", web.getStringExtra("url"));
        assertEquals("隐私政策", web.getStringExtra("title"));

        // a tapped notification (PushUtil's intent)
        assertEquals(0, page(m));
        // The URL deep link left the pager on page 0; the 600 ms pass keeps the next switch clear
        // of the fast-tap window.
        pass(600);
        // A notification tap arrives as a new intent on the running third start, carrying an
        // identify extra that opens the chat and selects page 2.
        opened.get(2).newIntent(new Intent(m, MainActivity.class).putExtra("identify", "10003"));
        assertEquals("10003", started(ChatActivity.class).getStringExtra("im_account"));
        assertEquals(2, page(m));
    }

    // the IM refuses the account, a status that won't log in again, a rooted device
    @Test
    public void imRefusalSignOutAndRootLeadToLogin() {
        signIn();
        // With an invalid IM token the IM login is refused: MainActivity finishes, shows a toast,
        // starts login and clears the login state.
        Shareds.getInstance().setIm_Token("expired");
        Robolectric.buildActivity(SplashActivity.class).setup();
        opened.add(Robolectric.buildActivity(MainActivity.class, nextStarted()).setup());
        await(opened.get(0).get()::isFinishing);
        assertEquals("账号异常，请重新登录~", ShadowToast.getTextOfLatestToast());
        assertNotNull(started(LoginActivity.class));
        assertFalse(Shareds.getInstance().isLogin());

        opened.get(0).pause().stop().destroy(); // a closed screen no longer hears the IM
        MainActivity m = open(null);
        opened.get(1).newIntent(new Intent(m, MainActivity.class)); // logs in again: still one observer
        // FORBIDDEN sent to an open screen ends the session the same way as a refused login.
        RemotePeer.setStatus(StatusCode.FORBIDDEN);
        await(m::isFinishing);
        assertNotNull(started(LoginActivity.class));
        assertNull(started(LoginActivity.class));
        assertFalse(Shareds.getInstance().isLogin());

        // test-keys build tags, together with white_device 0 in the config, make the next start
        // treat the device as rooted.
        ShadowBuild.setTags("test-keys");
        store("app_config").addProperty("white_device", 0);
        m = open(null);
        // 1100 ms lets the delayed root check run; it finishes the screen, starts login and logs
        // the IM account out.
        pass(1100);
        assertEquals("应用禁止Root设备使用", ShadowToast.getTextOfLatestToast());
        assertNotNull(started(LoginActivity.class));
        assertTrue(m.isFinishing());
        assertNull(NIMClient.getCurrentAccount());
    }

    // kick-out and sign-out dialogs, exit event, back twice
    @Test
    public void kickoutDialogsExitAndDoubleBack() {
        MainActivity m = open(null);
        RemotePeer.setStatus(StatusCode.KICKOUT);
        // KICKOUT shows a LogOutDialog; its re-login button starts login and finishes the screen.
        await(() -> dialog(LogOutDialog.class) != null);
        assertTrue(texts(dialog(LogOutDialog.class)).contains("您的账号已在其他设备登录，如非本人操作请及时修改密码"));
        tap(dialog(LogOutDialog.class), "重新登录");
        assertNotNull(started(LoginActivity.class));
        assertTrue(m.isFinishing());

        m = open(null);
        // LoginOutEvent shows the same dialog class with a different message, and ExitAppEvent
        // then leads to login.
        post(new LoginOutEvent());
        assertTrue(texts(dialog(LogOutDialog.class)).contains("您的登录已失效，请重新登录"));
        post(new ExitAppEvent());
        assertNotNull(started(LoginActivity.class));
        assertTrue(m.isFinishing());

        m = open(null);
        // The first back press only shows a toast; a second one with no time passed finishes the
        // screen and logs the IM account out.
        m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(m.isFinishing());
        m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(m.isFinishing());
        assertNull(NIMClient.getCurrentAccount());
    }

    @Test
    public void serverDialogsNoticeMissedCallsOnlineUnreadAndReward() {
        open(null);
        // With no notices stored for the account, the start posts a PopDialogEvent of type 2.
        await(() -> event(PopDialogEvent.class) != null); // no notices
        assertEquals(2, event(PopDialogEvent.class).getType());
        // Notices and missed calls are stored per account (10001, the signed-in one), then a new
        // start fetches them.
        store("notices").add("10001", JsonParser.parseString(
                "[{'title':'系统维护','content':'今晚 2 点维护'},{'title':'新功能','content':'一键搭讪上线'}]"));
        store("leak_calls").add("10001", JsonParser.parseString(
                "[{'user_id':10002,'nick_name':'Lily','call_type':1},{'user_id':10003,'nick_name':'Coco','call_type':0}]"));
        opened.get(0).pause().stop().destroy();
        open(null);
        await(() -> dialog(BaseNoticeDialog.class) != null);
        // The notice dialog pages through the list, showing 1/2 for the first of two.
        assertTrue(texts(dialog(BaseNoticeDialog.class)).containsAll(List.of("系统维护", "今晚 2 点维护", "1/2")));
        assertEquals(0, shown(MissCallDialog.class).size());
        // Missed-call dialogs stay hidden at first; after 3000 ms one per stored call shows, two
        // here, the latest for the second entry.
        pass(3000);
        await(() -> shown(MissCallDialog.class).size() == 2);
        assertTrue(texts(dialog(MissCallDialog.class)).contains("Coco 给你打过语音电话"));

        RemotePeer.command("msg_online_tip", "{'user_id':'10002','nick_name':'Lily','age':23}");
        await(() -> dialog(OnlineDialog.class) != null);
        assertTrue(texts(dialog(OnlineDialog.class)).containsAll(List.of("Lily 上线了", "23岁")));

        ConversationBean coco = new ConversationBean();
        coco.setIm_account("10003");
        coco.setNick_name("Coco");
        // A conversation without an avatar brings no unread dialog; with an avatar set, the same
        // event shows one.
        post(new ShowUnreadDialogEvent(coco)); // no avatar
        assertNull(dialog(UnReadMsgDialog.class));
        coco.setAvatar(HOST + "/files/coco.png");
        post(new ShowUnreadDialogEvent(coco));
        assertTrue(texts(dialog(UnReadMsgDialog.class)).contains("Coco 给你发来了消息"));

        RemotePeer.command("receive_task_reward", "{'task_id':'7','title':'每日签到','reward':'10金币'}");
        // The reward command starts TaskRewardActivity after a short wait, with task_id and title
        // copied from the command.
        idle(300);
        Intent reward = started(TaskRewardActivity.class);
        assertEquals("7", reward.getStringExtra("task_id"));
        assertEquals("每日签到", reward.getStringExtra("title"));
    }

    @Test
    public void taskActionsOpenTheirScreensAndTabs() {
        MainActivity m = open(null);
        while (nextStarted() != null) ;
        // Each entry maps a task action string to the activity it must start; service opens the
        // chat with account 10005, and invite opens a web page whose URL carries the user's code.
        Object[][] routes = {{"task", EveryRedPackActivity.class}, {"account", MyNewAccountActivity.class},
                {"profile", UserEditInfoActivity.class}, {"fix_profile", UserEditInfoActivity.class},
                {"recharge", PayMoneyActivity.class}, {"verify", IdentityCenterActivity.class},
                {"real_person", IdentityCardActivity.class}, {"real_avatar", IdentityHeadActivity.class},
                {"service", ChatActivity.class}, {"invite", WebViewActivity.class}};
        for (Object[] r : routes) {
            post(new TaskActionEvent((String) r[0]));
            Intent i = nextStarted();
            assertEquals((String) r[0], ((Class<?>) r[1]).getName(), i.getComponent().getClassName());
            if (r[0].equals("service")) assertEquals("10005", i.getStringExtra("im_account"));
            if (r[0].equals("invite")) {
                assertEquals(HOST + "/invite?code=MX10001", i.getStringExtra("url"));
                assertEquals("邀请有奖", i.getStringExtra("title"));
            }
        }
        // Pairs of action and expected page; each post comes 600 ms after the last, as between the
        // tab taps above.
        String[] tabs = {"moment", "1", "say_hi", "2", "main", "2", "moment", "1", "msg_back", "2"};
        for (int i = 0; i < tabs.length; i += 2) {
            pass(600);
            post(new TaskActionEvent(tabs[i]));
            assertEquals(tabs[i], Integer.parseInt(tabs[i + 1]), page(m));
        }
    }

    static List<IMMessage> autos(String peer) {
        List<IMMessage> l = new ArrayList<>();
        // Auto messages are those whose remote extension has an auto_msg key; other messages in
        // the peer's history are left out.
        for (IMMessage x : RemotePeer.history(peer)) if (x.getRemoteExtension() != null && x.getRemoteExtension().containsKey("auto_msg")) l.add(x);
        return l;
    }

    static int sent(String peer) {
        return autos(peer).size();
    }

    // the greeting panel shows the recommended users; its button greets them, MainActivity sends the auto messages
    @Test
    public void oneKeyGreetingSendsTheAutoMessagesAfterStoragePermission() {
        MainActivity m = open(null, permission.ACCESS_BACKGROUND_LOCATION,
                permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION);
        pass(600);
        tapTab(m, R.id.fl_message);
        View greet = m.findViewById(R.id.tv_one_accost);
        await(greet::isShown);
        assertTrue(texts(m.findViewById(R.id.fl_accost)).containsAll(List.of("Coco", "Mia")));
        greet.performClick();
        // Waits for a request without fine location, that is the greeting's own storage request
        // rather than the one made at start.
        await(() -> {
            ShadowActivity.PermissionsRequest r = shadowOf(m).getLastRequestedPermission();
            return r != null && !List.of(r.requestedPermissions).contains(permission.ACCESS_FINE_LOCATION);
        });
        assertEquals(0, sent("10003"));
        ShadowActivity.PermissionsRequest req = shadowOf(m).getLastRequestedPermission();
        assertTrue(List.of(req.requestedPermissions).contains(permission.WRITE_EXTERNAL_STORAGE));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(req.requestedPermissions);
        // An int array of zeros means every permission was granted, since PERMISSION_GRANTED is 0.
        m.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[req.requestedPermissions.length]);
        await(() -> sent("10003") >= 1);
        // The second account is greeted a second later, so nothing has gone to it before the 1100
        // ms pass.
        assertEquals(0, sent("10004")); // the next account a second later
        pass(1100);
        await(() -> sent("10003") == 3 && sent("10004") == 3);
        idle(200);
        // Six events come from two accounts with three auto messages each.
        assertEquals(6, events.stream().filter(e -> e instanceof MessageEventBus
                && "SAY_HELLO_AUTO_EVENT".equals(((MessageEventBus) e).getTag())).count());
        for (String peer : List.of("10003", "10004")) {
            List<MsgTypeEnum> types = new ArrayList<>();
            for (IMMessage x : autos(peer)) {
                types.add(x.getMsgType());
                assertEquals(2, ((Number) x.getRemoteExtension().get("auto_msg")).intValue());
                assertEquals("Me", x.getRemoteExtension().get("user_name"));
                assertEquals(HOST + "/files/me.png", x.getRemoteExtension().get("user_avatar"));
            }
            // Three messages holding text, image and audio mean exactly one of each type per peer.
            assertTrue(types.containsAll(List.of(MsgTypeEnum.text, MsgTypeEnum.image, MsgTypeEnum.audio)));
        }

        // the panel's row: emptied, it draws no user; the same list handed again keeps its users
        RecyclerView rv = m.findViewById(R.id.rv_accost);
        // A fixed 400 by 100 measure and layout makes the RecyclerView bind its rows, so an empty
        // list shows no child at all.
        AutoPollAdapter users = (AutoPollAdapter) rv.getAdapter();
        users.setList(new ArrayList<>());
        users.notifyDataSetChanged();
        rv.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 400, 100);
        assertEquals(0, rv.getChildCount());
        List<RecListBean.ListBean> same = new ArrayList<>(List.of(new RecListBean.ListBean()));
        // Handing the same list twice leaves one user, not two.
        users.setList(same);
        users.setList(same);
        assertEquals(1, users.getListSize());
    }

    /** A call the other side hangs up, then the call-back dialog's OK. */
    static void callBack(int userId, boolean video) {
        // Places a video or voice call to userId, lets the remote side hang up, waits for call
        // state -1, drops the intents started so far, then posts a successful pay event that shows
        // the call-back dialog. Tapping OK after 600 ms retries the call, and the test checks the
        // server's answer.
        ConversationBean peer = new ConversationBean();
        peer.setUser_id(userId);
        if (video) am().sendVideoCall(peer, CallConstants.SOURCE_CHAT);
        else am().sendSoundCall(peer, CallConstants.SOURCE_CHAT);
        RemotePeer.command("msg_hangup_called", "{'tip':'对方已挂断'}");
        await(() -> am().getCallState() == -1);
        while (nextStarted() != null) ;
        post(new MessageEventBus("PAY_DG_SUCCESS_EVENT", null));
        Dialog d = dialog(OkCancelTipDialog.class);
        assertTrue(texts(d).contains("对方已挂断,是否立即回拨?"));
        pass(600);
        tap(d, "确定");
        assertFalse(d.isShowing());
    }

    /** Waits for the server's answer as a dialog with this text; taps its button. */
    static void answer(String text, String button) {
        // Reads only the latest dialog; a null button leaves the dialog open.
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && texts(d).contains(text);
        });
        if (button != null) tap(ShadowDialog.getLatestDialog(), button);
    }

    static AccountManager am() {
        return AccountManager.getInstance();
    }

    static JsonObject store(String key) {
        // The tests change these JSON members just before an action, so the next request answers
        // from the changed values.
        return ChatServer.store().getAsJsonObject(key);
    }

    // call back from here, the server's refusals as dialogs
    @Test
    public void callBackAfterHangUpAndTheServersRefusals() {
        open(null);
        callBack(10002, true);
        answer("余额不足，请充值后再通话", "去充值");
        assertNotNull(started(PayMoneyActivity.class));
        store("accounts").getAsJsonObject("10001").addProperty("coins", 30);
        callBack(10002, false);
        await(() -> am().getCallState() == 0);
        assertNotNull(started(SoundCallActivity.class));
        assertEquals(10002, am().getToUserId());
        // Hanging up the live voice call ends it before the next call-back starts.
        RemotePeer.command("msg_hangup_called", null);
        callBack(10004, true);
        answer("对方暂未开启视频通话", null);
        assertEquals("10004", started(VideoImitateActivity.class).getStringExtra("user_id"));
        store("users").getAsJsonObject("10003").addProperty("online_status", 0);
        callBack(10003, false);
        answer("对方暂时无法接听，请稍后再试", "确定");
        store("accounts").getAsJsonObject("10001").addProperty("phone", "");
        callBack(10002, false);
        answer("为了您的账号安全，请先绑定手机号", "去绑定");
        assertNotNull(started(BindPhoneActivity.class));
    }

    // pay-first video call from the server, head picture pick
    @Test
    public void firstCallPayStartsVideoCallAndHeadPickHandsOnThePaths() {
        // A pay-first command starts a video call with the callee's fields; a head-picture event
        // starts the image picker, and its result is passed on.
        MainActivity m = open(null);
        while (nextStarted() != null) ;
        RemotePeer.command("msg_call_video_to_pay", "{'user_id':10003,'nick_name':'Coco','im_account':'10003'}");
        await(() -> am().getCallState() == 0);
        assertNotNull(started(VideoCallActivity.class));
        assertEquals(10003, am().getToUserId());
        assertEquals("Coco", am().getToNick());

        post(new CompleteHeadEvent());
        idle(200);
        Intent pick = started(ImagePickerActivity.class);
        shadowOf(m).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectItems", new ArrayList<>(List.of("/sdcard/DCIM/a.jpg"))));
        // The picked paths are posted unchanged in a CompressHeadEvent.
        assertEquals(List.of("/sdcard/DCIM/a.jpg"), event(CompressHeadEvent.class).getList());
    }

    @Test
    public void overlayPermissionAndUserInfoReload() {
        open(null);
        while (nextStarted() != null) ;
        // OpenWindowEvent opens the system overlay-permission settings for this package.
        post(new OpenWindowEvent());
        Intent i = nextStarted();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, i.getAction());
        assertEquals("package:com.mivedex.chat", i.getDataString());
        // The coin-change command makes MainActivity reload the user info, which picks up the
        // changed nickname.
        store("users").getAsJsonObject("10001").addProperty("nick_name", "Me2");
        RemotePeer.command("msg_user_coin_change", null); // posts GetUserInfoEvent
        await(() -> "Me2".equals(TxUserControl.getInstance().getUserInfo().getNick_name()));
    }
}
