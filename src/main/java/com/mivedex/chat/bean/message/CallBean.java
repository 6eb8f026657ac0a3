/*
 * Reply to a call request; user_info reuses ConversationBean, so the callee can be passed in a
 * Parcel or Bundle as-is.
 */
package com.mivedex.chat.bean.message;

import com.mivedex.chat.bean.db.ConversationBean;

/**
 * Call request reply: permit 1 may call; user_info is the callee.
 */
public class CallBean {
    private int permit;
    private ConversationBean user_info;
    /**
     * Has no setters; every value comes from the parsed reply.
     */
    private int support_face;
    private int check_break;

    public int getPermit() {
        return permit;
    }

    public ConversationBean getUser_info() {
        return user_info;
    }

    public int getSupport_face() {
        return support_face;
    }

    public int getCheck_break() {
        return check_break;
    }
}
