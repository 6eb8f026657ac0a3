package com.mivedex.chat.event;

/**
 * new_call_free msg_obj: a host the user may video-call for free.
 */
public class NewCallFreeEvent {
    private String user_id;
    private String nick_name;
    private String avatar;
    private String tip;

    public String getUser_id() {
        return user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTip() {
        return tip;
    }
}
