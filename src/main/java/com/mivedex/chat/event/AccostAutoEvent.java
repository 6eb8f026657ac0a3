/*
 * Carries an AccostAutoBean together with a success flag. Both are set once in the constructor and
 * only read afterwards.
 */
package com.mivedex.chat.event;

import com.mivedex.chat.bean.me.AccostAutoBean;

public class AccostAutoEvent {
    private AccostAutoBean bean;
    private boolean success;

    public AccostAutoEvent(AccostAutoBean bean, boolean success) {
        this.bean = bean;
        this.success = success;
    }

    public AccostAutoBean getBean() {
        return bean;
    }

    public boolean isSuccess() {
        return success;
    }
}
