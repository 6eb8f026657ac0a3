/*
 * Pairs each event id constant with a display-name constant (the _NAME fields) and also holds page
 * names; onEventObject only writes the id, page and name to the log.
 */
package com.mivedex.chat.utils;

import debug.log.util.LogPrinter;

/**
 * Analytics events (Umeng analytics is an outside service; here they are only logged)
 */
public class UmEvent {
    public static final String MESSAGE_FRAGMENT_NAME = "消息";
    public static final String MESSAGE_CLICK_AVA = "message_click_ava";
    public static final String MESSAGE_CLICK_AVA_NAME = "消息-点击头像";
    public static final String MESSAGE_CHAT_DETI_CALL_VOICE = "message_chat_deti_call_voice";
    public static final String MESSAGE_CHAT_DETI_CALL_VOICE_NAME = "聊天详情-语音通话";
    public static final String MESSAGE_CHAT_DETI_CALL_VIDEO = "message_chat_deti_call_video";
    public static final String MESSAGE_CHAT_DETI_CALL_VIDEO_NAME = "聊天详情-视频通话";
    public static final String PUSH_DIALOG_NAME = "推送弹窗";
    public static final String PD_OCSH = "pd_ocsh";
    public static final String PD_OCSH_NAME = "推送弹窗-通话";

    /**
     * Takes the event id, the page name and the event's display name, in that order, as the
     * constants pair them.
     */
    public static void onEventObject(String eventId, String pageName, String name) {
        LogPrinter.i("UmEvent", eventId, pageName, name);
    }
}
