/*
 * Drives the app's runtime-permission prompts under Robolectric: each test triggers an action that
 * asks for permissions, then answer() plays the system's reply by granting chosen permissions on
 * the application shadow and calling onRequestPermissionsResult with matching result codes. The
 * video call is checked twice, first with the microphone refused and then asked alone; the one-key
 * greeting is checked with storage refused and the screenshot with storage granted. Device helpers
 * are compared against values recomputed here, and the push handler's tap is followed through
 * Splash and Main to the chat intent. Screens come from helpers shared with other test classes.
 */
package com.mivedex.chat;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.chat.ui.entrance.SplashActivity;
import com.mivedex.chat.ui.main.MainActivity;
import com.mivedex.chat.ui.me.activity.AboutAppActivity;
import com.mivedex.chat.ui.message.activity.ChatActivity;
import com.mivedex.chat.call.CallConstants;
import com.mivedex.chat.ui.video.VideoCallActivity;
import com.mivedex.chat.utils.PhoneUtil;
import com.mivedex.chat.utils.ScreenShotsUtils;
import com.mivedex.chat.utils.rxpermission.PermissionHintDialog;
import com.mivedex.chat.vcmessage.VcMixPushMessageHandler;
import com.netease.nimlib.sdk.RemotePeer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Permission prompts where the app asks, screenshot, device information, vendor push tap. */
public class PermissionAndDeviceTest extends AppTest {

    /** Answers the last system request: grants the given ones, denies the rest. */
    private static void answer(Activity a, String... grant) {
        // Takes the request recorded last on this activity's shadow; if nothing was requested, req
        // is null and the next lines throw.
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        // Granting on the application shadow lets later permission checks see these as held, so
        // the app does not ask for them again.
        shadowOf(a.getApplication()).grantPermissions(grant);
        // Codes line up with requestedPermissions by index: 0 is PERMISSION_GRANTED, -1
        // PERMISSION_DENIED; asked {CAMERA, RECORD_AUDIO} with CAMERA granted gives {0, -1}.
        int[] res = new int[req.requestedPermissions.length];
        for (int i = 0; i < res.length; i++)
            res[i] = List.of(grant).contains(req.requestedPermissions[i]) ? 0 : -1;
        // While this flag is set, Activity rejects any further requestPermissions call, so the
        // next prompt would never be recorded.
        ReflectionHelpers.setField(a, "mHasCurrentPermissionsRequest", false); // as the system's reply does
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, res);
        // Lets tasks posted by the result handler run before the caller asserts.
        idle(50);
    }

    /** The chat's video call asks for camera and microphone with a hint of each; one refused: tip, no call. */
    @Test
    public void videoCallAsksForCameraAndMicrophone() {
        ChatActivity a = ChatExtrasTest.openChat("10002");
        ChatExtrasTest.account().addProperty("coins", 100);
        ChatExtrasTest.tap(a, R.id.tv_video);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof PermissionHintDialog && d.isShowing());
        // The dialog's list gets no layout pass by itself here; measuring and laying it out binds
        // its rows so they can be counted and read.
        RecyclerView rv = d.findViewById(R.id.mRecycler);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        assertEquals(2, rv.getChildCount());
        assertEquals("相机权限", ((TextView) rv.getChildAt(0).findViewById(R.id.mTvTitle)).getText().toString());
        // Camera granted, microphone denied: the hint dialog closes, the tip toast shows and no
        // video call starts.
        answer(a, Manifest.permission.CAMERA);
        assertFalse(d.isShowing());
        assertEquals(CallConstants.VIDEO_PERMISSION_TIP, ShadowToast.getTextOfLatestToast());
        assertNull(MainScreenTest.started(VideoCallActivity.class));
        // only the missing one is asked again; granted, the call starts
        ChatExtrasTest.tap(a, R.id.tv_video);
        // Camera was granted on the application above, so the second tap asks for the microphone
        // alone.
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        answer(a, Manifest.permission.RECORD_AUDIO);
        // Gives the call start time to run before checking for VideoCallActivity.
        idle(800);
        assertNotNull(MainScreenTest.started(VideoCallActivity.class));
    }

    /** The one-key greeting asks for storage; refused, no greeting goes out. */
    @Test
    public void greetingRefusedStorageSendsNothing() {
        MainActivity m = MessageTabTest.openMsgTab();
        // Answering with no grants denies what the main screen asked for at start, so the
        // greeting's request becomes the latest one.
        answer(m); // the start's request
        m.findViewById(R.id.tv_one_accost).performClick();
        // List equality is order-sensitive: the storage pair must be requested as write, then
        // read.
        assertTrue(idleUntil(() -> List.of(shadowOf(m).getLastRequestedPermission().requestedPermissions)
                .equals(List.of(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)), 3000));
        answer(m);
        idle(1500);
        // No message from 10001, the signed-in account, reaches 10003's history.
        assertTrue(RemotePeer.history("10003").stream().noneMatch(x -> "10001".equals(x.getFromAccount())));
    }

    @Test
    public void screenshotSavesAFile() {
        AboutAppActivity a = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        ScreenShotsUtils.screenShots(a, a.getWindow().getDecorView());
        assertTrue(ShadowDialog.getLatestDialog() instanceof PermissionHintDialog);
        answer(a, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        // Saved images are looked for in the parent of the image path; exactly one non-empty .png
        // must be there.
        File dir = new File(com.mivedex.chat.utils.FilesUtils.getImagePath(a)).getParentFile();
        File[] saved = dir.listFiles((f, n) -> n.endsWith(".png"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void deviceInformation() throws Exception {
        // Expected ID recomputed: ANDROID_ID joined with Build.SERIAL, MD5-hashed; signum 1 reads
        // the digest as unsigned and %032x pads leading zero bytes to 32 hex digits.
        String raw = Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID) + Build.SERIAL;
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(raw.getBytes())));
        assertEquals(md5, PhoneUtil.getAndroidID());
        assertEquals("", PhoneUtil.getIMEI());
        // Eleven digits pass, ten fail, and null gives false rather than an exception.
        assertTrue(PhoneUtil.isMobileNO("13800010001"));
        assertFalse(PhoneUtil.isMobileNO("1380001000"));
        assertFalse(PhoneUtil.isMobileNO(null));
    }

    @Test
    public void pushTapOpensTheChat() {
        signIn();
        VcMixPushMessageHandler handler = new VcMixPushMessageHandler(); // as MyApplication registers it
        // A payload with only a type is reported handled but starts nothing.
        assertTrue(handler.onNotificationClicked(RuntimeEnvironment.getApplication(), Map.of("type", "1")));
        assertNull(nextStarted());
        assertTrue(handler.onNotificationClicked(RuntimeEnvironment.getApplication(), Map.of("sessionID", "10002")));
        Intent splash = nextStarted();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("10002", splash.getStringExtra("im_account"));
        Robolectric.buildActivity(SplashActivity.class, splash).setup();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, main).setup();
        // Main may start several activities on setup; the loop drains started intents until it
        // finds the chat or runs out.
        Intent chat = null;
        for (Intent i = nextStarted(); i != null && chat == null; i = nextStarted())
            if (ChatActivity.class.getName().equals(i.getComponent().getClassName())) chat = i;
        assertNotNull(chat);
        assertEquals("10002", chat.getStringExtra("im_account"));
    }
}
