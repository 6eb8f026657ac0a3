package com.mivedex.chat.eventbean;

import java.io.Serializable;

/**
 * An auto message: msg_type "text" / "image" / "voice"; content is the text or the file url;
 * duration in seconds.
 */
public class ChatAutoBean implements Serializable {
    private String msg_type;
    private String content;
    private int duration;

    public String getMsg_type() {
        return msg_type;
    }

    public String getContent() {
        return content;
    }

    public int getDuration() {
        return duration;
    }
}
