// Stand-in for the NetEase IM SDK's MsgTypeEnum: kind of a message (undef: an empty query anchor).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    undef, text, image, audio, custom, tip
}
