package com.mivedex.chat.bean.message;

/**
 * A code posted on EventBus (e.g. "refresh_message", "send_gift", "remark_user").
 * Not the same as com.mivedex.chat.eventbean.EventBean.
 */
public class EventBean {
    private String code;
    private String callId;

    public EventBean(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getCallId() {
        return callId;
    }
}
