package com.mivedex.chat.bean.base;

/**
 * EventBus message: a tag (e.g. "REVOKE_MSG", "SAY_HELLO_AUTO_EVENT", "PAY_DG_SUCCESS_EVENT",
 * "SHOW_GIFTS_POP_EVENT") and the object it carries.
 */
public class MessageEventBus {
    private String tag;
    private Object message;

    public MessageEventBus(String tag, Object message) {
        this.tag = tag;
        this.message = message;
    }

    public String getTag() {
        return tag;
    }

    public Object getMessage() {
        return message;
    }
}
