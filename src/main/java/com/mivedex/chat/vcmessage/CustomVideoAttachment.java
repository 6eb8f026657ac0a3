package com.mivedex.chat.vcmessage;

/**
 * 视频通话提示的自定义附件，格式与 CustomRevokeAttachment 相同
 */
public abstract class CustomVideoAttachment extends CustomRevokeAttachment {

    protected CustomVideoAttachment(int type) {
        super(type);
    }
}
