package com.mivedex.chat.call;

/**
 * 最近一次通话的参数，通话结束后用于回拨提示
 */
public class CallParams {
    // 对方的用户 id
    public static int hostUserId;
    // 通话类型：0 语音，1 视频
    public static int callType;
    // 对方挂断后是否提示回拨
    public static boolean showCallBack;
}
