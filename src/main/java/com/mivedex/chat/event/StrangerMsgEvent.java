/*
 * Holds the list passed to the constructor and returns that same list from getData, so both sides
 * share one list.
 */
package com.mivedex.chat.event;

import com.mivedex.chat.bean.message.NomalConversation;
import java.util.List;

/**
 * The stranger (infrequent) conversations.
 */
public class StrangerMsgEvent {
    private List<NomalConversation> data;

    public StrangerMsgEvent(List<NomalConversation> data) {
        this.data = data;
    }

    public List<NomalConversation> getData() {
        return data;
    }
}
