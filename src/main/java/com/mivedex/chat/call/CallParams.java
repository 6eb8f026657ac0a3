package com.mivedex.chat.call;

/**
 * Parameters of the latest call, used for the call-back prompt after the call ends
 */
public class CallParams {
    // 对方的用户 id
    public static int hostUserId;
    // 通话类型：0 语音，1 视频
    public static int callType;
    // 对方挂断后是否提示回拨
    public static boolean showCallBack;
}
