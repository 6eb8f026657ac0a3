package com.mivedex.chat.bean.message;

/**
 * Follow info for the one-key greeting panel (GET_FOLLOW_INFO).
 */
public class FllowHeartBean {
    private int num;
    private String tip;

    public int getNum() {
        return num;
    }

    public String getTip() {
        return tip;
    }
}
