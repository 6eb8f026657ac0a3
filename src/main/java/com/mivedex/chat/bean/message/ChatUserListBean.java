package com.mivedex.chat.bean.message;

import com.mivedex.chat.bean.db.ConversationBean;
import java.util.List;

/**
 * Profiles of chat peers (CHAT_USER_LIST_URL), stored in the conversation table.
 */
public class ChatUserListBean {
    private List<ConversationBean> list;

    public List<ConversationBean> getList() {
        return list;
    }
}
