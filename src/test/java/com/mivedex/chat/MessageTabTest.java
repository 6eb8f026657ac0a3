package com.mivedex.chat;

import android.content.Intent;
import android.view.View;

import com.mivedex.chat.ui.entrance.SplashActivity;
import com.mivedex.chat.ui.main.MainActivity;
import com.netease.nimlib.sdk.RemotePeer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** Issue 7: the message tab and what it starts. */
public class MessageTabTest extends AppTest {

    /** signIn → Splash → Main, then the message tab. */
    static MainActivity openMsgTab() {
        signIn();
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity m = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
        idle(500);
        m.findViewById(R.id.fl_message).performClick();
        idle(800);
        return m;
    }

    @Test
    public void conversationList() {
        MainActivity m = openMsgTab();
        View root = m.getWindow().getDecorView();
        List<String> shown = texts(root);
        System.out.println("SHOWN " + shown);
        RemotePeer.sendText("10004", "还在吗");
        idle(800);
        System.out.println("SHOWN2 " + texts(root));
    }
}
