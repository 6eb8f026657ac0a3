/*
 * Wraps one ConversationBean, set in the constructor and handed back by getBean, so subscribers
 * get that conversation.
 */
package com.mivedex.chat.event;

import com.mivedex.chat.bean.db.ConversationBean;

/**
 * The host to video-call (msg_call_video_to_pay).
 */
public class FirstCallPayEvent {
    private ConversationBean bean;

    public FirstCallPayEvent(ConversationBean bean) {
        this.bean = bean;
    }

    public ConversationBean getBean() {
        return bean;
    }
}
