/*
 * Pairs an action code from the four TYPE_ constants with an optional account string; the
 * one-argument constructor leaves account null.
 */
package com.mivedex.chat.event;

/**
 * Action of the stranger list's menu; TYPE_DEL_ONE_STRANGER carries the account.
 */
public class MsgPopMoreEvent {
    public static final int TYPE_DEL = 0;
    public static final int TYPE_READ_STRANGER = 1;
    public static final int TYPE_DEL_STRANGER = 2;
    public static final int TYPE_DEL_ONE_STRANGER = 3;

    private int type;
    private String account;

    public MsgPopMoreEvent(int type) {
        this.type = type;
    }

    /**
     * Used when the action targets one stranger, such as TYPE_DEL_ONE_STRANGER.
     */
    public MsgPopMoreEvent(int type, String account) {
        this.type = type;
        this.account = account;
    }

    public int getType() {
        return type;
    }

    public String getAccount() {
        return account;
    }
}
