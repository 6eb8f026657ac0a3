package com.mivedex.chat.event;

/**
 * IM account of the next unread chat to open.
 */
public class MsgNoteEvent {
    private String targetId;

    public MsgNoteEvent(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetId() {
        return targetId;
    }
}
