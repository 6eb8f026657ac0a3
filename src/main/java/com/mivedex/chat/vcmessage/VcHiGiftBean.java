/*
 * Plain data holder for VcHiGiftMessage's attachment, filled by Gson from the raw attachment
 * string. Gson matches JSON keys to these snake_case field names, so renaming a field stops that
 * key from being read.
 */
package com.mivedex.chat.vcmessage;

public class VcHiGiftBean {

    private String gift_name;
    private String gift_icon;
    /**
     * Coin and count arrive as strings and are displayed exactly as received, without numeric
     * parsing; gift_id and gift_status are the only int fields.
     */
    private String gift_coin;
    private String gift_show;
    private int gift_status;
    /**
     * This is the text shown on the gift card's status line; VcHiGiftMessage never reads the int
     * gift_status.
     */
    private String gift_status_text;
    private String gift_type;
    private int gift_id;
    private String gift_num;
    private String gift_tip;

    public String getGift_coin() {
        return gift_coin;
    }

    public String getGift_icon() {
        return gift_icon;
    }

    public int getGift_id() {
        return gift_id;
    }

    public String getGift_name() {
        return gift_name;
    }

    public String getGift_num() {
        return gift_num;
    }

    public String getGift_show() {
        return gift_show;
    }

    public int getGift_status() {
        return gift_status;
    }

    public String getGift_status_text() {
        return gift_status_text;
    }

    public String getGift_tip() {
        return gift_tip;
    }

    public String getGift_type() {
        return gift_type;
    }

    public void setGift_coin(String gift_coin) {
        this.gift_coin = gift_coin;
    }

    public void setGift_icon(String gift_icon) {
        this.gift_icon = gift_icon;
    }

    public void setGift_id(int gift_id) {
        this.gift_id = gift_id;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public void setGift_num(String gift_num) {
        this.gift_num = gift_num;
    }

    public void setGift_show(String gift_show) {
        this.gift_show = gift_show;
    }

    public void setGift_status(int gift_status) {
        this.gift_status = gift_status;
    }

    public void setGift_status_text(String gift_status_text) {
        this.gift_status_text = gift_status_text;
    }

    public void setGift_tip(String gift_tips) {
        this.gift_tip = gift_tips;
    }

    public void setGift_type(String gift_type) {
        this.gift_type = gift_type;
    }
}
