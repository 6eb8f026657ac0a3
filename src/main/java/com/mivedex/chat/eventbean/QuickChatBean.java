package com.mivedex.chat.eventbean;

import java.util.List;

/**
 * One-key greeting reply: the IM accounts greeted and the auto messages sent to each.
 */
public class QuickChatBean {
    private List<String> list;
    private List<ChatAutoBean> auto_msgs;
    private boolean fromMan;

    public List<String> getList() {
        return list;
    }

    public List<ChatAutoBean> getAuto_msgs() {
        return auto_msgs;
    }

    public boolean isFromMan() {
        return fromMan;
    }
}
