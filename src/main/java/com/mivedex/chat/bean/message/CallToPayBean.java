package com.mivedex.chat.bean.message;

import com.mivedex.chat.bean.db.ConversationBean;

/**
 * msg_call_video_to_pay data: msg_obj is the host to video-call.
 */
public class CallToPayBean {
    private ConversationBean msg_obj;

    public ConversationBean getMsg_obj() {
        return msg_obj;
    }
}
