/*
 * Read-only pair from the invite binding reply: an expired int and an invite code.
 */
package com.mivedex.chat.bean.invitationMan;

public class InvitationBindInfoBean {
    private int expired;
    private String invite_code;

    public int getExpired() {
        return expired;
    }

    public String getInvite_code() {
        return invite_code;
    }
}
