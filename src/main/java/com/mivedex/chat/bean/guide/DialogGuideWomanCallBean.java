package com.mivedex.chat.bean.guide;

import java.io.Serializable;

/**
 * A host inviting the user to a video call (msg_host_call_video_tip / chat info pop_host_call).
 */
public class DialogGuideWomanCallBean implements Serializable {
    private int user_id;
    private String nick_name;
    private String avatar;
    private String content;

    public int getUser_id() {
        return user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }
}
