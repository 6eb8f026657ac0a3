/*
 * Pairs a NomalConversation with an unread count. Both are set through the constructor and can be
 * changed later by setters; there is no no-arg constructor.
 */
package com.mivedex.chat.bean.message;

public class VcSystemUpdateBean {
    public NomalConversation getmConversation() {
        return mConversation;
    }

    public void setmConversation(NomalConversation mConversation) {
        this.mConversation = mConversation;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public VcSystemUpdateBean(NomalConversation mConversation, int unReadCount) {
        this.mConversation = mConversation;
        this.unReadCount = unReadCount;
    }

    /**
     * Declared after the methods; the constructor is the only place both fields are set together.
     */
    private NomalConversation mConversation;

    private int unReadCount;

}
