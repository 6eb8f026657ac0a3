package com.mivedex.chat.bean.message;

/**
 * Charge check of a message (CHECK_CHAT_MESSAGE), copied into its remote extension.
 */
public class ChatCheckBean {
    private String extraMsg;
    private String new_free_msg;
    private int msg_price;

    public String getExtraMsg() {
        return extraMsg;
    }

    public String getNew_free_msg() {
        return new_free_msg;
    }

    public int getMsg_price() {
        return msg_price;
    }
}
