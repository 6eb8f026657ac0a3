/*
 * Holds one int, is_register, with a getter and setter; it is 0 until set.
 */
package com.mivedex.chat.bean.login;

public class PhoneCheckBean {
    private int is_register;

    public int getIs_register() {
        return is_register;
    }

    public void setIs_register(int is_register) {
        this.is_register = is_register;
    }
}
