/*
 * Carries the ConversationBean set at construction; getConversation hands that same object to
 * whoever receives the event.
 */
package com.mivedex.chat.event;

import com.mivedex.chat.bean.db.ConversationBean;

public class ShowUnreadDialogEvent {
    private ConversationBean conversation;

    public ShowUnreadDialogEvent(ConversationBean conversation) {
        this.conversation = conversation;
    }

    public ConversationBean getConversation() {
        return conversation;
    }
}
