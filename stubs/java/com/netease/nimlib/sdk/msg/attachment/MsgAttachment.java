// Stand-in for the NetEase IM SDK's MsgAttachment: the attachment of an image, audio or custom message.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    /** The attachment as a JSON string (the message's attach string). */
    String toJson(boolean send);
}
