package com.mivedex.chat.vcmessage;

/**
 * 语音通话提示的自定义附件，格式与 CustomRevokeAttachment 相同
 */
public abstract class CustomTellAttachment extends CustomRevokeAttachment {

    protected CustomTellAttachment(int type) {
        super(type);
    }
}
