package com.mivedex.chat.bean;

/**
 * Anti-spam result of a sent message (IMMessage.getYidunAntiSpamRes()); suggestion 2 = violation.
 */
public class MsgStatusBean {
    private int suggestion;

    public int getSuggestion() {
        return suggestion;
    }
}
