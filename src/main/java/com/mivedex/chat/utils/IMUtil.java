/*
 * Message display helpers. One decides whether a time line appears between two messages, one turns
 * a message into a one-line summary, and one formats a timestamp relative to today.
 */
package com.mivedex.chat.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Message helpers: conversation summary, time line rules, time format
 */
public class IMUtil {
    /** 相邻两条消息间隔超过 5 分钟才显示时间 */
    private static final long TIME_GAP = 5 * 60 * 1000L;

    /** 返回 "1" (显示时间) 或 "0", 与 VcMessage.getShowTime 读取的字符串一致 */
    public static String isHasTime(IMMessage message, IMMessage other) {
        // Uses the absolute gap, so argument order does not matter. A gap of exactly 300000 ms
        // gives "0", and 300001 ms gives "1".
        return Math.abs(message.getTime() - other.getTime()) > TIME_GAP ? "1" : "0";
    }

    /** 会话列表/通知栏中的消息摘要 */
    public static String getMsgSummary(IMMessage msg, boolean isSelf) {
        MsgTypeEnum type = msg.getMsgType();
        if (type == MsgTypeEnum.text || type == MsgTypeEnum.tip) return msg.getContent();
        if (type == MsgTypeEnum.image) return "[图片]";
        if (type == MsgTypeEnum.audio) return "[语音]";
        // Custom messages are resolved first by subtype, then by the type field in the
        // attachment's JSON. Anything unmatched falls through to the generic placeholder.
        if (type == MsgTypeEnum.custom) {
            if (msg.getSubtype() == 1) return "[礼物]";
            if (msg.getSubtype() == 2) {
                // The title comes from the attachment string's JSON. The notice label is used when
                // that string is empty or the title is missing or empty.
                JSONObject o = TextUtils.isEmpty(msg.getAttachStr()) ? null : JSON.parseObject(msg.getAttachStr());
                String title = o == null ? null : o.getString("title");
                return TextUtils.isEmpty(title) ? "[系统通知]" : title;
            }
            if (msg.getAttachment() != null) {
                // getInteger gives null when the JSON has no type field, which skips the switch. A
                // type such as 5 also ends at the placeholder.
                Integer t = JSON.parseObject(msg.getAttachment().toJson(false)).getInteger("type");
                if (t != null) {
                    switch (t) {
                        case 1:
                            return "[礼物]";
                        case 2:
                            return "该条消息已撤回"; // 撤回占位消息两边都由本机生成，看不出是谁撤回
                        case 3:
                            return "[语音通话]";
                        case 4:
                            return "[视频通话]";
                    }
                }
            }
        }
        return "[新消息]";
    }

    /** 今天 "HH:mm", 昨天 "昨天 HH:mm", 今年 "MM-dd HH:mm", 更早 "yyyy-MM-dd HH:mm" */
    public static String getDate(long time) {
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        String hm = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
        if (c.get(Calendar.YEAR) != now.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
        // Day-of-year is compared only within one year. Day 100 against day 99 gives 1, so the
        // result is "昨天 14:05". A Dec 31 message seen on Jan 1 fails the year check above and gets
        // the full date. A later day this year gives a negative value and the MM-dd form.
        int days = now.get(Calendar.DAY_OF_YEAR) - c.get(Calendar.DAY_OF_YEAR);
        if (days == 0) return hm;
        if (days == 1) return "昨天 " + hm;
        return new SimpleDateFormat("MM-dd ", Locale.getDefault()).format(new Date(time)) + hm;
    }
}
