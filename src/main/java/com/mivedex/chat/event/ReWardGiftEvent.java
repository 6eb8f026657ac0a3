/*
 * Wraps a ReWardBean set in the constructor and returned unchanged by getReWardBean.
 */
package com.mivedex.chat.event;

import com.mivedex.chat.bean.gift.ReWardBean;

public class ReWardGiftEvent {
    private ReWardBean reWardBean;

    public ReWardGiftEvent(ReWardBean reWardBean) {
        this.reWardBean = reWardBean;
    }

    public ReWardBean getReWardBean() {
        return reWardBean;
    }
}
