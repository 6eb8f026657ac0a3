package com.mivedex.chat.bean.guide;

/**
 * Asks the message list to clear chats idle longer than clear_msg_minutes.
 */
public class ClearMsgBean {
    private int clear_msg_minutes;

    public ClearMsgBean() {
    }

    public ClearMsgBean(int clear_msg_minutes) {
        this.clear_msg_minutes = clear_msg_minutes;
    }

    public int getClear_msg_minutes() {
        return clear_msg_minutes;
    }
}
