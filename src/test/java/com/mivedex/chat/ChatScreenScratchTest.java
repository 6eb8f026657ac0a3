package com.mivedex.chat;

import com.mivedex.chat.ui.message.activity.ChatActivity;
import com.netease.nimlib.sdk.RemotePeer;
import org.junit.Test;

public class ChatScreenScratchTest extends AppTest {
    @Test
    public void dbg() throws Exception {
        ChatActivity c = ChatScreenTest.open("10002");
        java.lang.reflect.Field f = ChatActivity.class.getDeclaredField("mChatBean");
        f.setAccessible(true);
        com.mivedex.chat.bean.message.ChatBean b = (com.mivedex.chat.bean.message.ChatBean) f.get(c);
        System.out.println("DBG before " + b.getMsg_limit() + " uid=" + b.getUser_info().getUser_id() + " cnt=" + com.mivedex.chat.bean.main.MessageEvent.getInstance());
        com.mivedex.chat.bean.main.MessageEvent.getInstance().addObserver((o, arg) -> System.out.println("DBG obs " + arg));
        RemotePeer.command("msg_chat_limit", "{\"chat_user_id\":10002}");
        ChatScreenTest.idle(300);
        System.out.println("DBG after " + b.getMsg_limit() + " " + com.netease.nimlib.sdk.NIMClient.getCurrentAccount());
    }
}
