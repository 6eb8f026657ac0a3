package com.mivedex.chat.bean.message;

import java.util.List;

/**
 * IM accounts whose chats are stale (CHAT_FILTER_URL).
 */
public class ChatFillterBean {
    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
