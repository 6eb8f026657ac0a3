/*
 * Read-only title and describe; nothing in this class assigns them, so they start null.
 */
package com.mivedex.chat.event;

/**
 * sys_tip msg_obj, shown by BaseSysTipDialog.
 */
public class SystemTipEvent {
    private String title;
    private String describe;

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }
}
