/*
 * Holds a message's type and content as two plain strings, each read and written through its own
 * getter and setter.
 */
package com.mivedex.chat.bean.message;

public class MessageCheckBean {
    private String msgType;
    private String msgContent;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }
}
