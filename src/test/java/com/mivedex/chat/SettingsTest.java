/*
 * Exercises SettingActivity against ChatServer's in-memory JSON store. open() signs in, writes a
 * gender into user 10001's record, caches that record as the current user info and builds the
 * screen, so the cached user and the store agree and gender decides whether the switch block
 * shows. Tests toggle the system switch and check cache and store, follow each row to its screen,
 * read the invitation row as unbound, bound and expired by editing the store before building a
 * fresh screen, and confirm logout twice expecting a single login start. tap() spaces every click
 * 600 ms apart on the main looper clock.
 */
package com.mivedex.chat;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mivedex.chat.bean.login.LoginBean;
import com.mivedex.chat.dialog.CommonDialog;
import com.mivedex.chat.ui.login.LoginActivity;
import com.mivedex.chat.ui.me.activity.AboutAppActivity;
import com.mivedex.chat.ui.me.activity.InvitationManActivity;
import com.mivedex.chat.ui.me.activity.SettingActivity;
import com.mivedex.chat.utils.Shareds;
import com.mivedex.chat.utils.TxUserControl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.ChatServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen against the server stand-in. */
public class SettingsTest extends AppTest {

    /** Signs in and caches the server's user info (as MainActivity does) with the given gender, then opens settings. */
    private static SettingActivity open(int gender) {
        signIn();
        JsonObject u = ChatServer.store().getAsJsonObject("users").getAsJsonObject("10001");
        // Gender goes into the store before conversion, so the cached bean and the server record
        // carry the same value.
        u.addProperty("gender", gender);
        TxUserControl.getInstance().setUserInfo(new Gson().fromJson(u, LoginBean.UserInfoBean.class));
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static void tap(Activity a, int id) {
        // Runs tasks due within 600 ms before clicking, so clicks in a row are spaced like the
        // tick helper spaces them.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        a.findViewById(id).performClick();
    }

    private static int icon(Activity a, int id) {
        // Returns the resource the shown drawable was created from, comparable with the mipmap
        // ids.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void switchesAndRows() {
        // Each open() builds a new screen; gender 1 hides the switch block, gender 0 shows it.
        assertEquals(View.GONE, open(1).findViewById(R.id.mLlSystem).getVisibility()); // a man sees no switches
        SettingActivity a = open(0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.mLlSystem).getVisibility());
        assertEquals(R.mipmap.yuying_on, icon(a, R.id.iv_ml_on));
        tap(a, R.id.mLlSystem);
        // Tapping the block turns the switch from on to off; cached user info and server record
        // must both end at 0.
        assertTrue(idleUntil(() -> icon(a, R.id.iv_ml_on) == R.mipmap.yuying_off, 3000));
        assertEquals(0, TxUserControl.getInstance().getUserInfo().getShow_sys_rec());
        assertEquals(0, ChatServer.store().getAsJsonObject("users").getAsJsonObject("10001").get("show_sys_rec").getAsInt());
        // the server refuses a switch it doesn't know: toast
        a.setSysRec(0, "sys_x");
        assertTrue(idleUntil(() -> "设置失败，请重试~".equals(ShadowToast.getTextOfLatestToast()), 3000));
        // rows open their screens, back closes
        List<String> opened = new ArrayList<>();
        for (int id : new int[]{R.id.rl_bind_account, R.id.tv_black, R.id.tv_sys_setting, R.id.tvaboutapp}) {
            tap(a, id);
            // Strips the short class name to the text after its last dot.
            opened.add(nextStarted().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        assertEquals(List.of("BindOtherAccountActivity", "BlackListActivity", "SystemSettingActivity", "AboutAppActivity"), opened);
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void invitationRow() {
        SettingActivity a = open(0);
        TextView info = a.findViewById(R.id.tv_invitation_id);
        // Without an invite code the row shows the bind prompt and opens the invitation screen.
        assertTrue(idleUntil(() -> "去绑定".equals(info.getText().toString()), 3000));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_invitation).getVisibility());
        tap(a, R.id.ll_invitation);
        assertEquals(InvitationManActivity.class.getName(), nextStarted().getComponent().getClassName());
        // a bound code is shown and the row opens nothing; expired hides the row
        JsonObject inv = ChatServer.store().getAsJsonObject("accounts").getAsJsonObject("10001").getAsJsonObject("invite");
        inv.addProperty("invite_code", "MX7");
        // The invitation state is read when the screen is built, so each store edit is followed by
        // a fresh SettingActivity.
        SettingActivity bound = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(idleUntil(() -> "MX7".equals(((TextView) bound.findViewById(R.id.tv_invitation_id)).getText().toString()), 3000));
        tap(bound, R.id.ll_invitation);
        assertNull(nextStarted());
        // Marking the invite expired shows the expired label and hides the row.
        inv.addProperty("expired", 1);
        SettingActivity expired = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(idleUntil(() -> "已失效".equals(((TextView) expired.findViewById(R.id.tv_invitation_id)).getText().toString()), 3000));
        assertEquals(View.GONE, expired.findViewById(R.id.ll_invitation).getVisibility());
    }

    @Test
    public void logout() {
        // Built before settings so the test can check that logout finishes other open screens too.
        Activity before = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        SettingActivity a = open(1);
        // Logs in to the IM client so there is a current account for logout to clear.
        NIMClient.getService(AuthService.class).login(new LoginInfo("10001", "token10001", null));
        idle(200);
        assertEquals("10001", NIMClient.getCurrentAccount());
        for (int i = 0; i < 2; i++) { // the second confirm while the first is pending does nothing
            tap(a, R.id.tv_logout);
            CommonDialog d = (CommonDialog) ShadowDialog.getLatestDialog();
            assertEquals("确认退出当前账号？", ((TextView) d.findViewById(R.id.tv_common_title)).getText().toString());
            d.findViewById(R.id.tv_common_right).performClick();
        }
        assertTrue(idleUntil(a::isFinishing, 3000));
        assertTrue(before.isFinishing());
        idle(300);
        // Exactly one LoginActivity start is queued; the second confirm added none.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
        assertNull(NIMClient.getCurrentAccount());
        assertFalse(Shareds.getInstance().isLogin());
        assertNull(Shareds.getInstance().getMyInfo());
    }
}
