/*
 * Serializable holder for three string lists, auto_list, sys_list and set_list, each with a getter
 * and setter. The getters return the stored list itself and return null when the list was never
 * set.
 */
package com.mivedex.chat.bean.message;

import java.io.Serializable;
import java.util.List;

public class QuickTextBean implements Serializable {

    private List<String> auto_list;
    private List<String> sys_list;
    private List<String> set_list;

    public List<String> getAuto_list() {
        return auto_list;
    }

    public void setAuto_list(List<String> auto_list) {
        this.auto_list = auto_list;
    }

    public List<String> getSys_list() {
        return sys_list;
    }

    public void setSys_list(List<String> sys_list) {
        this.sys_list = sys_list;
    }

    public List<String> getSet_list() {
        return set_list;
    }

    public void setSet_list(List<String> set_list) {
        this.set_list = set_list;
    }
}
