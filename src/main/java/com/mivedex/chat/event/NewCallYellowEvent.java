package com.mivedex.chat.event;

/**
 * call_sys_tip msg_obj; nothing reads its fields.
 */
public class NewCallYellowEvent {
}
