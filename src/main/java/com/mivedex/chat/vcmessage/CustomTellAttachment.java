package com.mivedex.chat.vcmessage;

/**
 * Custom attachment of the voice call notice, in the same format as CustomRevokeAttachment
 */
public abstract class CustomTellAttachment extends CustomRevokeAttachment {

    protected CustomTellAttachment(int type) {
        super(type);
    }
}
