package com.mivedex.chat.vcmessage;

/**
 * Custom attachment of the video call notice, in the same format as CustomRevokeAttachment
 */
public abstract class CustomVideoAttachment extends CustomRevokeAttachment {

    protected CustomVideoAttachment(int type) {
        super(type);
    }
}
