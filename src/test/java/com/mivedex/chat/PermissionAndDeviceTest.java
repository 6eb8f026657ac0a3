package com.mivedex.chat;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.chat.ui.entrance.SplashActivity;
import com.mivedex.chat.ui.main.MainActivity;
import com.mivedex.chat.ui.me.activity.AboutAppActivity;
import com.mivedex.chat.ui.message.activity.ChatActivity;
import com.mivedex.chat.utils.MyPermissionUtil;
import com.mivedex.chat.utils.PermissionInter;
import com.mivedex.chat.utils.PermissionUtils;
import com.mivedex.chat.utils.PersissionUtils;
import com.mivedex.chat.utils.PhoneUtil;
import com.mivedex.chat.utils.ScreenShotsUtils;
import com.mivedex.chat.utils.rxpermission.PermissionHintDialog;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.weyye.hipermission.PermissionItem;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8 jobs 2–5: permission prompts, screenshot, device information, vendor push tap. */
public class PermissionAndDeviceTest extends AppTest {

    private static AboutAppActivity screen() {
        return Robolectric.buildActivity(AboutAppActivity.class).setup().get();
    }

    /** Answers the last system request: grants the given ones, denies the rest. */
    private static void answer(AboutAppActivity a, String... grant) {
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        shadowOf(a.getApplication()).grantPermissions(grant);
        int[] res = new int[req.requestedPermissions.length];
        for (int i = 0; i < res.length; i++)
            res[i] = List.of(grant).contains(req.requestedPermissions[i]) ? 0 : -1;
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, res);
        idle(50);
    }

    @Test
    public void permissionPrompts() {
        AboutAppActivity a = screen();
        List<Boolean> got = new ArrayList<>();
        PermissionUtils.checkVideoPermission(a, got::add);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof PermissionHintDialog && d.isShowing());
        RecyclerView rv = d.findViewById(R.id.mRecycler);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        assertEquals(2, rv.getChildCount());
        assertEquals("相机权限", ((TextView) rv.getChildAt(0).findViewById(R.id.mTvTitle)).getText().toString());
        assertEquals(2, shadowOf(a).getLastRequestedPermission().requestedPermissions.length);
        answer(a, Manifest.permission.CAMERA);
        assertEquals(List.of(false), got);
        assertFalse(d.isShowing());
        // a new screen (one request at a time): only the missing one is asked; all granted emits true
        a = screen();
        PermissionUtils.checkVideoPermission(a, got::add);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        answer(a, Manifest.permission.RECORD_AUDIO);
        assertEquals(List.of(false, true), got);
        // granted ones skip the dialog and the request
        Dialog last = ShadowDialog.getLatestDialog();
        PermissionUtils.checkSoundPermission(a, got::add);
        assertEquals(List.of(false, true, true), got);
        assertSame(last, ShadowDialog.getLatestDialog());
        // PersissionUtils: per permission onGuarantee/onDeny, then onClose when one is denied
        List<String> calls = new ArrayList<>();
        PersissionUtils.setOnPermissionInter(new PermissionInter() {
            public void onClose() { calls.add("close"); }
            public void onDeny() { calls.add("deny"); }
            public void onFinish() { calls.add("finish"); }
            public void onGuarantee() { calls.add("ok"); }
        });
        List<PermissionItem> items = List.of(new PermissionItem(Manifest.permission.CAMERA, "相机", R.drawable.permission_ic_storage),
                new PermissionItem(Manifest.permission.READ_CONTACTS, "通讯录", R.drawable.permission_ic_storage));
        a = screen();
        PersissionUtils.setPermissionList(a, items);
        answer(a);
        assertEquals(List.of("ok", "deny", "close"), calls);
        assertFalse(MyPermissionUtil.checkStorePermission(a));
    }

    @Test
    public void screenshotSavesAFile() {
        AboutAppActivity a = screen();
        View v = a.getWindow().getDecorView();
        ScreenShotsUtils.screenShots(a, v);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PermissionHintDialog);
        answer(a, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        File dir = new File(com.mivedex.chat.utils.FilesUtils.getImagePath(a)).getParentFile();
        File[] saved = dir.listFiles((f, n) -> n.endsWith(".png"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void deviceInformation() throws Exception {
        String raw = Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID) + Build.SERIAL;
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(raw.getBytes())));
        assertEquals(md5, PhoneUtil.getAndroidID());
        assertEquals("", PhoneUtil.getIMEI());
        assertEquals(Build.MODEL, PhoneUtil.getSystemModel());
        assertEquals(Build.VERSION.RELEASE, PhoneUtil.getSystemVersion());
        assertTrue(PhoneUtil.isMobileNO("13800010001"));
        assertFalse(PhoneUtil.isMobileNO("1380001000"));
        assertFalse(PhoneUtil.isMobileNO(null));
        assertEquals("", PhoneUtil.getOAID());
    }

    @Test
    public void pushTapOpensTheChat() {
        signIn();
        assertTrue(NIMPushClient.getMixPushMessageHandler().onNotificationClicked(RuntimeEnvironment.getApplication(), Map.of("type", "1")));
        assertNull(nextStarted());
        assertTrue(NIMPushClient.getMixPushMessageHandler().onNotificationClicked(RuntimeEnvironment.getApplication(), Map.of("sessionID", "10002")));
        Intent splash = nextStarted();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("10002", splash.getStringExtra("im_account"));
        Robolectric.buildActivity(SplashActivity.class, splash).setup();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, main).setup();
        Intent chat = null;
        for (Intent i = nextStarted(); i != null && chat == null; i = nextStarted())
            if (ChatActivity.class.getName().equals(i.getComponent().getClassName())) chat = i;
        assertNotNull(chat);
        assertEquals("10002", chat.getStringExtra("im_account"));
    }
}
