package com.mivedex.chat.utils;

import com.mivedex.chat.bean.message.MsgTopBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 未读会话列表: 消息页填充, 聊天页的"下一条未读"条读取
 */
public class MsgHelper {
    public static List<MsgTopBean> mList = new ArrayList<>();
}
