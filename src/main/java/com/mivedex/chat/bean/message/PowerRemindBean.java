package com.mivedex.chat.bean.message;

/**
 * Stored once the call power dialog was shown to userId.
 */
public class PowerRemindBean {
    private int userId;
    private long time;

    public PowerRemindBean() {
    }

    public PowerRemindBean(int userId, long time) {
        this.userId = userId;
        this.time = time;
    }

    public int getUserId() {
        return userId;
    }

    public long getTime() {
        return time;
    }
}
