package com.mivedex.chat;

import android.content.Intent;

import com.mivedex.chat.ui.entrance.SplashActivity;
import com.mivedex.chat.ui.login.LoginActivity;
import com.mivedex.chat.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue: build and start — the launcher leads a signed-in user to the main screen with its four tabs, others to login. */
public class StartTest extends AppTest {

    @Test
    public void signedInStartShowsTheFourTabs() {
        signIn();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity m = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        idle(300);
        List<String> shown = texts(m.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("首页", "动态", "消息", "我的")));
    }

    @Test
    public void noAccountGoesToLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
