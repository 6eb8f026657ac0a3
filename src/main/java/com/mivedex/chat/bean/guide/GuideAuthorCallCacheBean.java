package com.mivedex.chat.bean.guide;

/**
 * Cached (SP "guide_author_video_call") once the host invite dialog was handled.
 */
public class GuideAuthorCallCacheBean {
    private String toUserId;

    public GuideAuthorCallCacheBean() {
    }

    public GuideAuthorCallCacheBean(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getToUserId() {
        return toUserId;
    }
}
