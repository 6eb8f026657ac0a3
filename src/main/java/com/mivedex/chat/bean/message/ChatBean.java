/*
 * Holds the server's view of one chat: block state, picture and message limits with their tips,
 * charge and VIP values, a profile card, an optional top banner and an optional host call invite.
 * After parsing, only msg_limit (through its setter) and the public chat_user_id can change.
 */
package com.mivedex.chat.bean.message;

import com.mivedex.chat.bean.db.ConversationBean;
import com.mivedex.chat.bean.guide.DialogGuideWomanCallBean;

/**
 * Chat info with one peer (GET_CHAT_INFO). Flags are 1 = yes.
 */
public class ChatBean {
    /**
     * Public unlike the other fields, so it can be read or written directly as well as through
     * getChat_user_id.
     */
    public int chat_user_id;
    private int is_blocked;
    private int pic_limit;
    private String pic_limit_tip;
    private int msg_limit;
    private String msg_limit_tip;
    private String tip_code;
    private int chatCharge;
    private int is_vip;
    private int profile_card_show;
    private ChatCardBean profile_card;
    private double close_value;
    private TopTipBean top_tip;
    /**
     * The class itself is not Serializable, but user_info and pop_host_call are, so those two can
     * be passed on separately.
     */
    private ConversationBean user_info;
    private DialogGuideWomanCallBean pop_host_call;

    public int getChat_user_id() {
        return chat_user_id;
    }

    public int getIs_blocked() {
        return is_blocked;
    }

    public int getPic_limit() {
        return pic_limit;
    }

    public String getPic_limit_tip() {
        return pic_limit_tip;
    }

    public int getMsg_limit() {
        return msg_limit;
    }

    /**
     * Lets code adjust the message limit locally, so getMsg_limit may differ from what the server
     * sent.
     */
    public void setMsg_limit(int msg_limit) {
        this.msg_limit = msg_limit;
    }

    public String getMsg_limit_tip() {
        return msg_limit_tip;
    }

    public String getTip_code() {
        return tip_code;
    }

    public int getChatCharge() {
        return chatCharge;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public int getProfile_card_show() {
        return profile_card_show;
    }

    public ChatCardBean getProfile_card() {
        return profile_card;
    }

    public double getClose_value() {
        return close_value;
    }

    public TopTipBean getTop_tip() {
        return top_tip;
    }

    public ConversationBean getUser_info() {
        return user_info;
    }

    public DialogGuideWomanCallBean getPop_host_call() {
        return pop_host_call;
    }

    public static class TopTipBean {
        private String text;
        private int is_close;

        public String getText() {
            return text;
        }

        public int getIs_close() {
            return is_close;
        }
    }
}
