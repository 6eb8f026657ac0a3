package com.mivedex.chat.event;

/**
 * msg_video_gift_tip msg_obj; nothing reads its fields.
 */
public class VideoCallGiftEvent {
}
