package com.mivedex.chat.event;

/**
 * Remove the conversation with im_account from the list.
 */
public class RemoveMsgEvent {
    private String im_account;

    public RemoveMsgEvent(String im_account) {
        this.im_account = im_account;
    }

    public String getIm_account() {
        return im_account;
    }
}
