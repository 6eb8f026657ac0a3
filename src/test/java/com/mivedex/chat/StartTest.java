package com.mivedex.chat;

import com.mivedex.chat.ui.entrance.SplashActivity;
import com.mivedex.chat.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The launcher leads a user without an account to login (a signed-in one: MainScreenTest). */
public class StartTest extends AppTest {

    @Test
    public void noAccountGoesToLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
