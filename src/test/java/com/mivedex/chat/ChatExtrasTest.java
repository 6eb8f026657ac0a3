/*
 * Drives the chat screen end to end under Robolectric. The helpers sign in, open the main screen
 * and its message tab, and then open ChatActivity for one peer account. The tests make the peer
 * act through RemotePeer, or edit ChatServer.store() to set what later requests get back. They
 * then pump the main looper and check drawn rows, popups, dialogs, toasts, started intents and the
 * store. The popup and dialog helpers read whichever popup or dialog was shown last, so each call
 * must come right after the action that opened it.
 */
package com.mivedex.chat;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mivedex.chat.bean.base.MessageEventBus;
import com.mivedex.chat.bean.message.EventBean;
import com.mivedex.chat.ui.main.MainActivity;
import com.mivedex.chat.ui.message.activity.ChatActivity;
import com.mivedex.chat.utils.AudioUtil;
import com.mivedex.chat.vcmessage.VcChatAdapter;
import com.mivedex.chat.vcmessage.VcMessage;
import com.mivedex.chat.vcmessage.VcTextMessage;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RemotePeer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.ChatServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat screen's long-press menu, calls, extras and message rows. */
public class ChatExtrasTest extends AppTest {

    /** Signed in, the main screen on its message tab (as the app runs), then the chat with `account`. */
    static ChatActivity openChat(String account) {
        signIn();
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives the main screen time for its replies to arrive before the tab is switched.
        idle(800);
        m.findViewById(R.id.fl_message).performClick();
        idle(500);
        while (nextStarted() != null) ;
        return chat(account);
    }

    static ChatActivity chat(String account) {
        // The chat is opened directly by intent, with the peer named by the im_account extra.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("im_account", account);
        ChatActivity a = Robolectric.buildActivity(ChatActivity.class, i).setup().get();
        // Lets the history and the server replies load before any row is read.
        idle(1000);
        return a;
    }

    static RecyclerView list(ChatActivity a) {
        return a.findViewById(R.id.rv_chat_list);
    }

    /** The drawn row showing `text`, else null. */
    static View row(ChatActivity a, String text) {
        // Only attached children are searched, so a row scrolled out of view is not found. texts
        // skips views that are not VISIBLE, and a match needs a TextView whose whole text equals
        // the given one.
        RecyclerView rv = list(a);
        for (int k = 0; k < rv.getChildCount(); k++)
            if (texts(rv.getChildAt(k)).contains(text)) return rv.getChildAt(k);
        return null;
    }

    static View lastRow(ChatActivity a) {
        RecyclerView rv = list(a);
        return rv.getChildAt(rv.getChildCount() - 1);
    }

    /** The contents of the messages in the chat's list. */
    static List<String> contents(ChatActivity a) {
        List<String> out = new ArrayList<>();
        // Reads the adapter's data rather than the drawn rows, so messages that are off screen are
        // counted too.
        for (VcMessage m : ((VcChatAdapter) list(a).getAdapter()).getDatas()) out.add(m.getMessage().getContent());
        return out;
    }

    /** Long-presses the row's bubble; the menu's items. */
    static List<String> menu(ChatActivity a, String text) {
        View r = row(a, text);
        // Own messages show rightPanel, so the right bubble is pressed; otherwise the left one is.
        // The row must be drawn, or r is null.
        r.findViewById(r.findViewById(R.id.rightPanel).getVisibility() == View.VISIBLE ? R.id.rightMessage : R.id.leftMessage).performLongClick();
        return texts(popup().getContentView());
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static boolean tapText(View v, String t) {
        // Depth first, the first TextView whose whole text equals t is clicked. If performClick
        // returns false because it has no listener, the search goes on to the following siblings.
        if (v instanceof TextView && t.equals(((TextView) v).getText().toString())) return v.performClick();
        if (v instanceof ViewGroup)
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) if (tapText(((ViewGroup) v).getChildAt(k), t)) return true;
        return false;
    }

    static void pick(String item) {
        // Fails the test unless a menu item was clicked, then waits for the item's action to take
        // effect.
        assertTrue(tapText(popup().getContentView(), item));
        idle(600);
    }

    static List<String> dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Gives an empty list when no dialog was shown or the latest one is already closed, so
        // tests can compare it against an expected list either way.
        return d != null && d.isShowing() ? texts(d.getWindow().getDecorView()) : new ArrayList<>();
    }

    static void dialogTap(String t) {
        // Unlike dialog(), this does not check isShowing; it taps in the latest dialog whatever
        // its state.
        assertTrue(tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), t));
        idle(800);
    }

    static void tap(ChatActivity a, int id) {
        // Advances the main looper's clock by 600 ms and runs whatever falls due, so successive
        // taps are 600 ms apart on that clock.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        a.findViewById(id).performClick();
        idle(800);
    }

    static void send(ChatActivity a, String text) {
        ((EditText) a.findViewById(R.id.input)).setText(text);
        a.findViewById(R.id.btn_send).performClick();
        idle(800);
    }

    static String nextClass() {
        Intent i = nextStarted();
        // Consumes the next started intent and gives the class name relative to the package, such
        // as ".ui.login.BindPhoneActivity", or null if nothing was started.
        return i == null ? null : i.getComponent().getShortClassName();
    }

    static JsonObject account() {
        // The live JSON of account 10001. Tests change it in place to set what the server answers
        // from then on.
        return ChatServer.store().getAsJsonObject("accounts").getAsJsonObject("10001");
    }

    static IMMessage withRemote(IMMessage m, Object... kv) {
        // kv alternates key and value, so ("auto_msg", 5) gives {auto_msg=5}. An odd count throws
        // on kv[k + 1].
        Map<String, Object> r = new HashMap<>();
        for (int k = 0; k < kv.length; k += 2) r.put((String) kv[k], kv[k + 1]);
        m.setRemoteExtension(r);
        return m;
    }

    /** The long-press menu: copy (text only), delete, revoke within a minute (own and the peer's), resend a failed message. */
    @Test
    public void longPressMenu() {
        ChatActivity a = openChat("10002");
        assertEquals(List.of("复制", "删除"), menu(a, "你好呀"));
        // Copying puts the bubble's text on the clipboard and shows a toast.
        pick("复制");
        assertEquals("你好呀", ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("复制", "删除"), menu(a, "你好，认识一下吧")); // own, 20 minutes old: no revoke
        popup().dismiss();
        menu(a, "在忙什么呢？");
        pick("删除");
        // Delete takes the message out of the adapter's data, not just out of the drawn rows.
        assertFalse(contents(a).contains("在忙什么呢？"));

        send(a, "撤回我");
        // A message sent moments ago is still inside the revoke minute, so "撤回" is a third item.
        assertEquals(List.of("复制", "删除", "撤回"), menu(a, "撤回我"));
        pick("撤回");
        assertFalse(contents(a).contains("撤回我"));
        // The revoked text leaves the list, and a notice row takes its place; the peer's history
        // loses it too.
        assertNotNull(row(a, "该条消息已撤回"));
        assertFalse(RemotePeer.history("10002").stream().anyMatch(m -> "撤回我".equals(m.getContent())));

        IMMessage theirs = RemotePeer.sendText("10002", "对方说错了");
        idle(500);
        assertTrue(contents(a).contains("对方说错了"));
        // When the peer revokes its own message, the same notice row appears. That makes two
        // notices, counted over the drawn texts.
        assertEquals(200, RemotePeer.revoke(theirs, 0));
        idle(500);
        assertFalse(contents(a).contains("对方说错了"));
        assertEquals(2, texts(list(a)).stream().filter("该条消息已撤回"::equals).count());

        NIMClient.getService(AuthService.class).logout();
        // Sent while logged out, the message fails and its row shows sendError.
        send(a, "断网了");
        assertEquals(View.VISIBLE, row(a, "断网了").findViewById(R.id.sendError).getVisibility());
        NIMClient.getService(AuthService.class).login(new LoginInfo("10001", "token10001", null));
        idle(300);
        // Once logged in again, the failed message's menu adds "重发".
        assertEquals(List.of("复制", "删除", "重发"), menu(a, "断网了"));
        pick("重发");
        assertEquals(View.GONE, row(a, "断网了").findViewById(R.id.sendError).getVisibility());
        assertTrue(RemotePeer.history("10002").stream().anyMatch(m -> "断网了".equals(m.getContent())));
        List<String> now = contents(a);
        // A new ChatActivity reloads the list from the local store, so this checks what was kept
        // rather than what is on screen.
        assertEquals(now, contents(chat("10002"))); // the local store kept the same: deleted gone, revoke rows, one resend
        assertEquals(1, now.stream().filter("断网了"::equals).count());
    }

    /** Menu type 4: the service account's question list sends the tapped question and reports its index. */
    @Test
    public void serviceQuestionSendsAndReports() {
        // The message is delivered before the chat opens. Its text holds the questions separated
        // by ';', and its remote extension carries auto_msg=5.
        RemotePeer.deliver(withRemote(RemotePeer.text("10005", "怎么充值;如何提现"), "auto_msg", 5));
        ChatActivity a = openChat("10005");
        assertTrue(tapText(list(a), "如何提现")); // the second question of the only message
        idle(800);
        // The tapped question is sent as a new text message right after the list message.
        assertEquals(List.of("怎么充值;如何提现", "如何提现"), contents(a));
        assertTrue(RemotePeer.history("10005").stream().anyMatch(m -> "如何提现".equals(m.getContent())));
        // The last entry, "1", is the tapped question's zero-based position after splitting on
        // ';'.
        assertEquals("[\"-1\",\"1\"]", account().get("service_help").toString());
    }

    /** Voice and video calls, coupon choice, server codes, 100014, and the offered free call. */
    @Test
    public void calls() {
        ChatActivity a = openChat("10002");
        tap(a, R.id.tv_tell); // microphone refused
        org.robolectric.shadows.ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        // -1 is PackageManager.PERMISSION_DENIED, fed back as if the user refused the microphone.
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{-1});
        idle(300);
        assertEquals(com.mivedex.chat.call.CallConstants.AUDIO_PERMISSION_TIP, ShadowToast.getTextOfLatestToast());
        // The permission request is recorded as a started intent with this action. Nothing follows
        // it, so no call screen was opened.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        assertNull(nextStarted()); // no call
        // With both permissions granted, later taps go past the permission step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        account().addProperty("phone", "");
        tap(a, R.id.tv_tell);
        // An empty phone on the account makes the call ask for a phone number to be bound first.
        assertEquals(List.of("温馨提示", "为了您的账号安全，请先绑定手机号", "取消", "去绑定"), dialog());
        dialogTap("去绑定");
        assertEquals(".ui.login.BindPhoneActivity", nextClass());
        account().addProperty("phone", "13800010001");
        tap(a, R.id.tv_tell); // no coins
        // With a phone set but no coins, the call is refused with a top-up dialog.
        assertEquals(List.of("温馨提示", "余额不足，请充值后再通话", "取消", "去充值"), dialog());
        dialogTap("去充值");
        assertEquals(".ui.me.activity.PayMoneyActivity", nextClass());

        account().addProperty("coins", 100);
        tap(a, R.id.tv_tell);
        // With 100 coins, the voice button opens the call screen directly.
        assertEquals(".ui.voice.SoundCallActivity", nextClass());
        tap(a, R.id.tv_video); // no coupon: a paid call at once
        assertEquals(".ui.video.VideoCallActivity", nextClass());

        account().addProperty("call_coupon", 1);
        tap(a, R.id.btn_video_call); // the input panel's video call button
        // Once call_coupon is 1, a video call first asks whether to use the coupon.
        assertEquals(List.of("视频通话", "你有免费通话券，本次通话是否使用？", "直接通话", "使用通话券"), dialog());
        dialogTap("使用通话券");
        assertEquals(".ui.video.VideoCallActivity", nextClass());
        // Using the coupon makes the server lower call_coupon from 1 to 0.
        assertEquals(0, account().get("call_coupon").getAsInt());

        ChatServer.store().getAsJsonObject("users").getAsJsonObject("10002").addProperty("video_enabled", 0);
        tap(a, R.id.tv_video);
        Intent imitate = nextStarted();
        // If the peer has video_enabled set to 0, the app opens VideoImitateActivity instead,
        // passing the notice text in the msg extra.
        assertEquals(".ui.message.activity.VideoImitateActivity", imitate.getComponent().getShortClassName());
        assertEquals("对方暂未开启视频通话", imitate.getStringExtra("msg"));

        RemotePeer.command("new_call_free", "{\"user_id\":\"10003\",\"nick_name\":\"Coco\",\"tip\":\"送你一次和Coco的免费视频\"}");
        idle(500);
        assertEquals(List.of("Coco", "送你一次和Coco的免费视频", "关闭", "免费通话"), dialog());
        dialogTap("免费通话");
        assertEquals(".ui.video.VideoCallActivity", nextClass());
        // The free call is placed to the user_id in the command's payload, 10003, not to the open
        // chat's peer.
        assertEquals(10003, com.mivedex.chat.call.AccountManager.getInstance().getToUserId());
    }

    /** VIP counter, guide-call dialogs and their cache, reward queue, system tip, gift, the top bar's taps, next unread. */
    @Test
    public void extras() {
        ChatServer.store().getAsJsonObject("users").getAsJsonObject("10001").addProperty("is_vip", 1);
        account().addProperty("vip_msg_num", 5);
        JsonObject pop = new JsonObject();
        pop.addProperty("user_id", 10002);
        pop.addProperty("nick_name", "Lily");
        pop.addProperty("content", "来视频聊聊吧");
        ChatServer.store().getAsJsonObject("chats").getAsJsonObject("10002").add("pop_host_call", pop);
        for (String read : List.of("10000", "10003")) // read elsewhere: no other chat is unread
            NIMClient.getService(MsgService.class).clearUnreadCount(read, SessionTypeEnum.P2P);
        ChatActivity a = openChat("10002");
        assertEquals(View.GONE, a.findViewById(R.id.ll_next_msg_read).getVisibility());
        // Set by is_vip and vip_msg_num above, the counter shows the remaining count with its
        // unit.
        assertEquals(List.of("5条"), texts(a.findViewById(R.id.mRlVipMsg)));
        // Set in the chat's data, pop_host_call shows the invite dialog as soon as the chat opens.
        assertEquals(List.of("Lily", "来视频聊聊吧", "稍后", "视频通话"), dialog());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        dialogTap("视频通话"); // calls her: no coins
        assertEquals(List.of("温馨提示", "余额不足，请充值后再通话", "取消", "去充值"), dialog());
        dialogTap("取消");
        RemotePeer.command("msg_host_call_video_tip", "{\"user_id\":10003,\"nick_name\":\"Coco\",\"content\":\"视频吗\"}");
        idle(500);
        // The video-tip command shows the same kind of invite dialog, for the user it names.
        assertEquals(List.of("Coco", "视频吗", "稍后", "视频通话"), dialog());
        dialogTap("稍后");

        for (int k = 1; k <= 3; k++)
            RemotePeer.command("msg_send_gift_tip", "{\"user_id\":10003,\"nick_name\":\"Coco\",\"gift_name\":\"玫瑰\",\"gift_num\":" + k + ",\"gift_icon\":\"\",\"avatar\":\"\"}");
        idle(300);
        // RewardLayout shows at most two bars at once, so gifts 1 and 2 are shown and gift 3 waits
        // in its queue.
        assertEquals(List.of("Coco 送出 玫瑰 x1", "Coco 送出 玫瑰 x2"), texts(a.findViewById(R.id.layout_reward)));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // After 3 s both timers fire. The first removal leaves one child, and showNext adds gift
        // 3; the second removal finds the queue empty.
        assertEquals(List.of("Coco 送出 玫瑰 x3"), texts(a.findViewById(R.id.layout_reward)));
        RemotePeer.command("sys_tip", "{\"title\":\"任务完成\",\"describe\":\"获得10金币\"}");
        idle(300);
        // The sys_tip command shows its title and describe with one button.
        assertEquals(List.of("任务完成", "获得10金币", "我知道了"), dialog());
        dialogTap("我知道了");
        EventBus.getDefault().post(new EventBean("send_gift"));
        idle(300);
        // Posting EventBean("send_gift") on the default bus opens the gift dialog for the open
        // chat's peer.
        assertEquals(List.of("送礼物给 Lily", "ID: 10002", "确定"), dialog());
        dialogTap("确定");
        tap(a, R.id.tv_heart_value);
        Intent heart = nextStarted();
        assertEquals(".ui.heart.HeartDetailActivity", heart.getComponent().getShortClassName());
        // Each top-bar screen gets the peer under its own key: user_id and userId as int,
        // im_account as String.
        assertEquals(10002, heart.getIntExtra("user_id", 0));
        tap(a, R.id.mTvReport);
        Intent report = nextStarted();
        assertEquals(".ui.message.activity.UserReportActivity", report.getComponent().getShortClassName());
        assertEquals(10002, report.getIntExtra("userId", 0));
        tap(a, R.id.iv_more);
        Intent more = nextStarted();
        assertEquals(".ui.message.activity.ChatSettingActivity", more.getComponent().getShortClassName());
        assertEquals("10002", more.getStringExtra("im_account"));

        tap(a, R.id.iv_back);
        // Back finishes the chat screen.
        assertTrue(a.isFinishing());
        chat("10002"); // pop_host_call again: the cache holds Coco's invite, not hers
        assertEquals(List.of("Lily", "来视频聊聊吧", "稍后", "视频通话"), dialog());
        dialogTap("稍后");
        int shown = ShadowDialog.getShownDialogs().size();
        ChatActivity reopened = chat("10002"); // now cached for her: no dialog
        // An unchanged count of shown dialogs proves the reopened chat showed none.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        RemotePeer.sendText("10004", "在吗"); // another chat gets unread while this one is open
        idle(800);
        // A new message in another chat shows the next-unread bar while this chat stays open.
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.ll_next_msg_read).getVisibility());
        tap(reopened, R.id.ll_next_msg_read);
        assertTrue(reopened.isFinishing());
        Intent next = nextStarted();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        // Tapping the bar finishes this chat and opens the chat with the sender of the unread
        // message.
        assertEquals("10004", next.getStringExtra("im_account"));
    }

    /** Every row type draws what its class says. */
    @Test
    public void rows() throws Exception {
        ChatActivity a = openChat("10002");
        // The remote extension MSG_EXTRA_FREE=1 adds the "免费" label, and msg_extra_income adds its
        // text in the row's systemMessage view.
        RemotePeer.deliver(withRemote(RemotePeer.text("10002", "看看 http://example.com/a 😀"), "MSG_EXTRA_FREE", "1", "msg_extra_income", "+5积分"));
        idle(500);
        View r = lastRow(a);
        assertTrue(texts(r).containsAll(List.of("看看 http://example.com/a 😀", "免费", "+5积分")));
        assertEquals(View.VISIBLE, r.findViewById(R.id.systemMessage).getVisibility());
        TextView tv = r.findViewById(R.id.tv_content);
        Spanned sp = (Spanned) tv.getText();
        // The emoji is drawn as exactly one DynamicDrawableSpan.
        assertEquals(1, sp.getSpans(0, sp.length(), DynamicDrawableSpan.class).length);
        VcTextMessage.CustomUrlSpan[] links = sp.getSpans(0, sp.length(), VcTextMessage.CustomUrlSpan.class);
        assertEquals(0, sp.getSpans(0, sp.length(), URLSpan.class).length); // the browser's link is taken out
        // Clicking the app's own link span opens WebViewActivity with the link in the url extra.
        links[0].onClick(tv);
        Intent web = nextStarted();
        assertEquals(".ui.web.WebViewActivity", web.getComponent().getShortClassName());
        assertEquals("http://example.com/a", web.getStringExtra("url"));

        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png");
        try (FileOutputStream o = new FileOutputStream(png)) {
            Bitmap.createBitmap(50, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        RemotePeer.deliver(RemotePeer.image("10002", png));
        idle(500);
        ViewGroup.LayoutParams lp = lastRow(a).findViewById(R.id.iv_img).getLayoutParams();
        assertEquals("50x80", lp.width + "x" + lp.height); // 50x80 raised to 100x160, halved, in dp (density 1)

        File wav = new File(RuntimeEnvironment.getApplication().getCacheDir(), "v.wav");
        Files.write(wav.toPath(), new byte[100]);
        // The file holds 100 zero bytes; ShadowMediaPlayer is told its duration is 5000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        RemotePeer.deliver(RemotePeer.audio("10002", wav, 5000));
        idle(500);
        // The row shows the duration in seconds: 5000 ms gives 5".
        assertEquals(List.of("5\""), texts(lastRow(a)));
        lastRow(a).findViewById(R.id.leftMessage).performClick();
        // Tapping the bubble plays the file through AudioUtil.
        assertEquals(wav.getPath(), AudioUtil.getInstance().getPlayingPath());

        String gift = "{\"type\":1,\"JSONObject\":{\"name\":\"玫瑰\",\"coin\":10,\"num\":3,\"image_host\":\"http://x/\",\"icon\":\"r.png\",\"show_image\":\"r.png\",\"gift_describe\":\"亲密度+10\",\"tip_text\":\"已收下\"}}";
        RemotePeer.deliver(RemotePeer.custom("10002", 0, "礼物", gift));
        idle(500);
        // A type-1 gift row shows its title, gift_describe, the name and coin joined as "玫瑰10金币"
        // with " x" and num, tip_text, and a return-gift button.
        assertEquals(List.of("收到礼物", "亲密度+10", "玫瑰10金币 x3", "已收下", "回赠礼物"), texts(lastRow(a)));
        RemotePeer.deliver(RemotePeer.custom("10002", 0, "礼物", gift.replace("\"gift_describe\":\"亲密度+10\",", "")));
        idle(500);
        assertEquals(List.of("收到礼物", "玫瑰10金币 x3", "已收下", "回赠礼物"), texts(lastRow(a))); // the tip without a description
        IMMessage mine = new IMMessage("10002", "10001", MsgTypeEnum.custom, "礼物", RemotePeer.custom("10001", 0, "", gift).getAttachment());
        EventBus.getDefault().post(new MessageEventBus("SEND_G_EVENT", mine)); // as a sent gift is shown
        idle(500);
        // A gift posted as SEND_G_EVENT is drawn as a sent gift, with a different layout and a
        // button to send again.
        assertEquals(List.of("玫瑰", "玫瑰 x3", "赠送玫瑰(10金币) x3", "继续赠送"), texts(lastRow(a)));

        RemotePeer.deliver(RemotePeer.custom("10002", 1, "打招呼", "{\"gift_name\":\"棒棒糖\",\"gift_icon\":\"http://x/l.png\",\"gift_coin\":\"2\",\"gift_num\":\"1\",\"gift_status_text\":\"待领取\",\"gift_tip\":\"送你一个礼物\"}"));
        idle(500);
        // Here gift_num and gift_coin come as strings. The row shows name with "x" and count, the
        // coin with its unit, gift_tip and the status text.
        assertEquals(List.of("棒棒糖x1", "2金币", "送你一个礼物", "待领取"), texts(lastRow(a)));
        RemotePeer.command("msg_auto_receive_gift", null); // refresh_message
        idle(500);
        // The refresh redraws the row, and the status then reads "已领取".
        assertTrue(texts(lastRow(a)).contains("已领取"));

        RemotePeer.deliver(RemotePeer.custom("10002", 0, "语音通话", "{\"type\":3,\"JSONObject\":{\"media_type\":1,\"connect_status\":1,\"content\":\"未接通\"}}"));
        idle(500);
        assertEquals(List.of("未接通"), texts(lastRow(a)));
        // For media_type 1 with connect_status 1, the row shows the failed-call icon.
        assertEquals(R.mipmap.tel_call_g_fail, shadowOf(((ImageView) lastRow(a).findViewById(R.id.iv_logo_lelf)).getDrawable()).getCreatedFromResId());
        RemotePeer.deliver(RemotePeer.custom("10002", 0, "视频通话", "{\"type\":4,\"JSONObject\":{\"media_type\":2,\"connect_status\":0,\"content\":\"通话时长 00:30\"}}"));
        idle(500);
        assertEquals(List.of("通话时长 00:30"), texts(lastRow(a)));
        // For media_type 2 with connect_status 0, the row shows the grey video icon.
        assertEquals(R.mipmap.im_video_gray, shadowOf(((ImageView) lastRow(a).findViewById(R.id.iv_logo_lelf)).getDrawable()).getCreatedFromResId());

        // sys[k - 1] lists the buttons drawn for sys_msg_type k, and opens[k - 1] the screen each
        // one starts. Types 1 and 2 have none; type 5 has no opens entry, so the loop skips it.
        String[][] sys = {{}, {}, {"做任务", "去充值"}, {"邀请好友", "真人认证"}, {"送礼物"}};
        String[][] opens = {{}, {}, {".ui.redPack.EveryRedPackActivity", ".ui.me.activity.PayMoneyActivity"},
                {".ui.web.WebViewActivity", ".ui.identity.IdentityHeadActivity"}};
        for (int k = 1; k <= 5; k++) {
            // sys_msg_type is sent as a string, "1" to "5", alongside the sys_tip text.
            RemotePeer.deliver(withRemote(RemotePeer.tip("10002", "提示" + k, null), "sys_tip", "提示" + k, "sys_msg_type", "" + k));
            idle(400);
            List<String> want = new ArrayList<>(List.of("提示" + k));
            want.addAll(List.of(sys[k - 1]));
            assertEquals(want, texts(lastRow(a)));
            for (int b = 0; k < 5 && b < sys[k - 1].length; b++) { // the buttons' actions, run by the main screen
                assertTrue(tapText(lastRow(a), sys[k - 1][b]));
                idle(200);
                assertEquals(opens[k - 1][b], nextClass());
            }
        }
        assertTrue(tapText(lastRow(a), "送礼物"));
        idle(300);
        // Type 5's button opens the gift dialog instead of a screen.
        assertEquals(List.of("送礼物给 Lily", "ID: 10002", "确定"), dialog());
        dialogTap("确定");
        // the centred type-5 row reused for a plain incoming text: left-aligned again
        VcChatAdapter.ChatViewHolder h = (VcChatAdapter.ChatViewHolder) list(a).getChildViewHolder(lastRow(a));
        new VcTextMessage(RemotePeer.text("10002", "好")).showMessage(h, a);
        assertEquals(Gravity.START | Gravity.TOP, h.leftMessage.getGravity());

        send(a, "加微信吧"); // a spam word: delivered but marked violated
        assertEquals(View.VISIBLE, row(a, "加微信吧").findViewById(R.id.msgViolation).getVisibility());
        // The violating message is not left in the sending state.
        assertEquals(View.GONE, row(a, "加微信吧").findViewById(R.id.sending).getVisibility());
    }
}
