/*
 * Holds a setting string and a list of strings through plain accessors; getList returns the stored
 * list itself, so a caller that edits it edits this bean.
 */
package com.mivedex.chat.bean.message;

import java.util.List;

public class MatchPhotoBean {
    private String coin_setting;
    private List<String> list;

    public String getCoin_setting() {
        return coin_setting;
    }

    public List<String> getList() {
        return list;
    }

    public void setCoin_setting(String coin_setting) {
        this.coin_setting = coin_setting;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
