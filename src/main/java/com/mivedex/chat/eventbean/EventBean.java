/*
 * Holds a set of boolean flags plus a chat user id and an optional MaleOnline object, each with
 * its own getter and setter. A fresh instance has every flag false, chat_user_id 0 and
 * maleOnlineBean null, so a sender sets only the fields it needs and a receiver checks them.
 * Nothing here stops several flags from being true at once.
 */
package com.mivedex.chat.eventbean;

import com.mivedex.chat.bean.message.MaleOnline;

/**
 * Flags (and objects) sent to MessageEvent's observers; each event sets the flag it stands for.
 * index asks MainActivity to show the main tab.
 */
public class EventBean {
    /**
     * The flags are independent: each setter writes only its own field and none resets the others,
     * so a reused instance keeps earlier flags set.
     */
    private boolean msg_lack_coin;
    private boolean msg_leave;
    private boolean msg_enough_coin;
    private boolean change_host_for_new;
    private boolean msg_change_host_for_quick;
    private boolean msg_chat_limit;
    private boolean msg_call_over;
    private boolean new_user_msg_call_over;
    private boolean msg_keep_waiting;
    private boolean msg_new_notice;
    private boolean msg_user_coin_change;
    private boolean conversationUpdate;
    private boolean handUpdate;
    private boolean outLineMessage;
    private boolean update_user_info;
    private boolean one_key_hi_finish;
    private boolean call_over_notif;
    private boolean pay_success;
    /**
     * Plain int; 0 when never set, which a receiver cannot tell apart from a real id of 0.
     */
    private int chat_user_id;
    /**
     * Read through getIndex rather than an is-prefixed getter, unlike the other boolean flags.
     */
    private boolean index;

    public boolean isMsg_lack_coin() {
        return msg_lack_coin;
    }

    public void setMsg_lack_coin(boolean msg_lack_coin) {
        this.msg_lack_coin = msg_lack_coin;
    }

    public boolean isMsg_leave() {
        return msg_leave;
    }

    public void setMsg_leave(boolean msg_leave) {
        this.msg_leave = msg_leave;
    }

    public boolean isMsg_enough_coin() {
        return msg_enough_coin;
    }

    public void setMsg_enough_coin(boolean msg_enough_coin) {
        this.msg_enough_coin = msg_enough_coin;
    }

    public boolean isChange_host_for_new() {
        return change_host_for_new;
    }

    public void setChange_host_for_new(boolean change_host_for_new) {
        this.change_host_for_new = change_host_for_new;
    }

    public boolean isMsg_change_host_for_quick() {
        return msg_change_host_for_quick;
    }

    public void setMsg_change_host_for_quick(boolean msg_change_host_for_quick) {
        this.msg_change_host_for_quick = msg_change_host_for_quick;
    }

    public boolean isMsg_chat_limit() {
        return msg_chat_limit;
    }

    public void setMsg_chat_limit(boolean msg_chat_limit) {
        this.msg_chat_limit = msg_chat_limit;
    }

    public boolean isMsg_call_over() {
        return msg_call_over;
    }

    public void setMsg_call_over(boolean msg_call_over) {
        this.msg_call_over = msg_call_over;
    }

    public boolean isNew_user_msg_call_over() {
        return new_user_msg_call_over;
    }

    public void setNew_user_msg_call_over(boolean new_user_msg_call_over) {
        this.new_user_msg_call_over = new_user_msg_call_over;
    }

    public boolean isMsg_keep_waiting() {
        return msg_keep_waiting;
    }

    public void setMsg_keep_waiting(boolean msg_keep_waiting) {
        this.msg_keep_waiting = msg_keep_waiting;
    }

    public boolean isMsg_new_notice() {
        return msg_new_notice;
    }

    public void setMsg_new_notice(boolean msg_new_notice) {
        this.msg_new_notice = msg_new_notice;
    }

    public boolean isMsg_user_coin_change() {
        return msg_user_coin_change;
    }

    public void setMsg_user_coin_change(boolean msg_user_coin_change) {
        this.msg_user_coin_change = msg_user_coin_change;
    }

    public boolean isConversationUpdate() {
        return conversationUpdate;
    }

    public void setConversationUpdate(boolean conversationUpdate) {
        this.conversationUpdate = conversationUpdate;
    }

    public boolean isHandUpdate() {
        return handUpdate;
    }

    public void setHandUpdate(boolean handUpdate) {
        this.handUpdate = handUpdate;
    }

    public boolean isOutLineMessage() {
        return outLineMessage;
    }

    public void setOutLineMessage(boolean outLineMessage) {
        this.outLineMessage = outLineMessage;
    }

    public boolean isUpdate_user_info() {
        return update_user_info;
    }

    public void setUpdate_user_info(boolean update_user_info) {
        this.update_user_info = update_user_info;
    }

    public boolean isOne_key_hi_finish() {
        return one_key_hi_finish;
    }

    public void setOne_key_hi_finish(boolean one_key_hi_finish) {
        this.one_key_hi_finish = one_key_hi_finish;
    }

    public boolean isCall_over_notif() {
        return call_over_notif;
    }

    public void setCall_over_notif(boolean call_over_notif) {
        this.call_over_notif = call_over_notif;
    }

    public boolean isPay_success() {
        return pay_success;
    }

    public void setPay_success(boolean pay_success) {
        this.pay_success = pay_success;
    }

    public int getChat_user_id() {
        return chat_user_id;
    }

    /**
     * No range check: any int, negative included, is stored as given.
     */
    public void setChat_user_id(int chat_user_id) {
        this.chat_user_id = chat_user_id;
    }

    public boolean getIndex() {
        return index;
    }

    public void setIndex(boolean index) {
        this.index = index;
    }

    /**
     * The maleOnline flag and the maleOnlineBean object are separate fields that share the setter
     * name setMaleOnline; the argument type picks which one is written.
     */
    private boolean maleOnline;
    private MaleOnline maleOnlineBean;

    public boolean isMaleOnline() {
        return maleOnline;
    }

    /**
     * Boolean overload: only changes the flag, leaving maleOnlineBean as it was.
     */
    public void setMaleOnline(boolean maleOnline) {
        this.maleOnline = maleOnline;
    }

    /**
     * Returns the MaleOnline object, not the flag, which isMaleOnline returns; null until the
     * object overload of setMaleOnline is called.
     */
    public MaleOnline getMaleOnline() {
        return maleOnlineBean;
    }

    /**
     * Object overload: stores the bean without touching the boolean flag, so a sender wanting both
     * must call both overloads.
     */
    public void setMaleOnline(MaleOnline maleOnline) {
        this.maleOnlineBean = maleOnline;
    }
}
