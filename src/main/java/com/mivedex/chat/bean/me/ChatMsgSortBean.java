package com.mivedex.chat.bean.me;

import java.util.List;

/**
 * IM accounts split into frequent and infrequent chats (CHAT_MSG_SORT_URL).
 */
public class ChatMsgSortBean {
    private List<String> frequent;
    private List<String> infrequent;

    public List<String> getFrequent() {
        return frequent;
    }

    public List<String> getInfrequent() {
        return infrequent;
    }
}
