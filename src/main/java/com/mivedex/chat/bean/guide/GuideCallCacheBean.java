package com.mivedex.chat.bean.guide;

/**
 * Cached (SP "guide_chat_video_call"): the guide-call dialog for toUserId, and whether it was
 * shown.
 */
public class GuideCallCacheBean {
    private int toUserId;
    private boolean show;

    public GuideCallCacheBean() {
    }

    public GuideCallCacheBean(int toUserId, boolean show) {
        this.toUserId = toUserId;
        this.show = show;
    }

    public int getToUserId() {
        return toUserId;
    }

    public boolean isShow() {
        return show;
    }
}
