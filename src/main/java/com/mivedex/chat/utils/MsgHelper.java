package com.mivedex.chat.utils;

import com.mivedex.chat.bean.message.MsgTopBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Unread conversation list: filled by the message screen, read by the chat screen's "next unread" bar
 */
public class MsgHelper {
    public static List<MsgTopBean> mList = new ArrayList<>();
}
