/*
 * Read-only record of one gift reward: who sent it, which gift, its icon and how many. With no
 * setters or constructor arguments, its fields are filled by a reflective parser or stay 0 or
 * null.
 */
package com.mivedex.chat.bean.gift;

/**
 * Gift reward tip (msg_send_gift_tip's msg_obj), queued on RewardLayout.
 */
public class ReWardBean {
    private int user_id;
    private String nick_name;
    private String avatar;
    private String gift_name;
    private String gift_icon;
    private int gift_num;

    public int getUser_id() {
        return user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGift_name() {
        return gift_name;
    }

    public String getGift_icon() {
        return gift_icon;
    }

    public int getGift_num() {
        return gift_num;
    }
}
