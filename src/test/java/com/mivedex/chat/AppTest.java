package com.mivedex.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.mivedex.chat.base.ApiConstants;
import com.mivedex.chat.bean.main.MessageEvent;
import com.mivedex.chat.db.DbManager;
import com.mivedex.chat.location.LocationManager;
import com.mivedex.chat.utils.ClickUtils;
import com.mivedex.chat.utils.Shareds;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.ChatServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the server stand-in on a free port of this machine (the setting chat.server points the
 * app at it), a signed-in account seeded as a sign-in would, and a pump for the main looper while replies arrive.
 */
@RunWith(AppTest.Runner.class)
public abstract class AppTest {
    /** Picks the port before Robolectric creates the app: ApiConstants reads chat.server once, in MyApplication.onCreate. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> c) throws org.junit.runners.model.InitializationError {
            super(c);
            if (PORT == 0) throw new IllegalStateException();
        }
    }

    protected static final int PORT;

    static {
        String url = System.getProperty("chat.server");
        if (url == null) {
            try (ServerSocket s = new ServerSocket(0)) {
                url = "http://127.0.0.1:" + s.getLocalPort() + "/";
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
            System.setProperty("chat.server", url);
        }
        PORT = Integer.parseInt(url.replaceAll(".*:(\\d+)/$", "$1"));
    }

    @Before
    public void startServer() throws Exception {
        ChatServer.start(PORT);
        // Static state lives on between tests in one sandbox: start each as a new process would.
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClick", -1L);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        for (Class<?> c : new Class<?>[]{Shareds.class, DbManager.class, LocationManager.class})
            ReflectionHelpers.setStaticField(c, "instance", null);
        ApiConstants.CLEAR_MSG_MINUTES = 0;
        ApiConstants.AccountConstants.IM_SYNC_DONE = false;
        ((java.util.Observable) ReflectionHelpers.getField(MessageEvent.getInstance(), "mObservable")).deleteObservers();
    }

    @After
    public void stopServer() {
        ChatServer.stop();
    }

    /** What a sign-in leaves behind: the account of the server stand-in in Shareds; a HuaWei login under chat.huawei. */
    public static void signIn() {
        SPUtils.getInstance().put("login_is_huawei", Boolean.getBoolean("chat.huawei"));
        Shareds s = Shareds.getInstance();
        s.setUserId(10001);
        s.setToken("token10001");
        s.setImAccount("10001");
        s.setIm_Token("token10001");
    }

    /** Runs the main looper until the condition holds (HTTP replies come from other threads). */
    public static boolean idleUntil(BooleanSupplier done, long maxMs) {
        long end = System.currentTimeMillis() + maxMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    public static void idle(long ms) {
        idleUntil(() -> false, ms);
    }

    /** The visible texts of a view tree, in order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static String nextStartedClass(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null || i.getComponent() == null ? null : i.getComponent().getClassName();
    }
}
