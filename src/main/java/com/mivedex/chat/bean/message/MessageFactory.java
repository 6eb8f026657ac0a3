/*
 * Turns a NIM IMMessage into the app's VcMessage wrapper. Tip, text, image and audio messages map
 * one-to-one. Custom messages are split first by subtype and then by an integer "type" read from
 * the attachment's JSON. Any other combination yields null, so callers must handle a null result.
 */
package com.mivedex.chat.bean.message;

import com.mivedex.chat.vcmessage.VcAudioMessage;
import com.mivedex.chat.vcmessage.VcCustomSvgaMessage;
import com.mivedex.chat.vcmessage.VcHiGiftMessage;
import com.mivedex.chat.vcmessage.VcImageMessage;
import com.mivedex.chat.vcmessage.VcMessage;
import com.mivedex.chat.vcmessage.VcRevokeMessage;
import com.mivedex.chat.vcmessage.VcSystemMessage;
import com.mivedex.chat.vcmessage.VcSystemNotificationMessage;
import com.mivedex.chat.vcmessage.VcTellHintMessage;
import com.mivedex.chat.vcmessage.VcTextMessage;
import com.mivedex.chat.vcmessage.VcVideoHintMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import com.alibaba.fastjson.JSON;

/**
 * 将消息类型转换成自定义VcMessage消息
 */
public class MessageFactory {

    /**
     * The private constructor blocks instantiation; the class is used only through its static
     * method.
     */
    private MessageFactory() {
    }

    public static VcMessage getRealMessage(IMMessage message) {
        if (message.getMsgType().equals(MsgTypeEnum.tip))
            return new VcSystemMessage(message);
        if (message.getMsgType().equals(MsgTypeEnum.text))
            return new VcTextMessage(message);
        if (message.getMsgType().equals(MsgTypeEnum.image))
            return new VcImageMessage(message);
        if (message.getMsgType().equals(MsgTypeEnum.audio))
            return new VcAudioMessage(message);
        if (message.getMsgType().equals(MsgTypeEnum.custom)) {
            // Subtype is checked before the attachment is read, so a custom message with subtype 1
            // or 2 becomes a gift or notification wrapper whatever its attachment holds.
            if (message.getSubtype() == 1) {
                return new VcHiGiftMessage(message);
            } else if (message.getSubtype() == 2) {
                return new VcSystemNotificationMessage(message);
            } else {
                // 处理自定义消息
                if (message.getAttachment() == null) return null;
                // Serializes the attachment with toJson(false) and reads its "type" key; for
                // example, an attachment whose JSON has "type":2 yields a VcRevokeMessage.
                int type = JSON.parseObject(message.getAttachment().toJson(false)).getInteger("type");
                if (1 == type) {
                    return new VcCustomSvgaMessage(message);
                } else if (2 == type) {
                    return new VcRevokeMessage(message);
                } else if (3 == type) {
                    return new VcTellHintMessage(message);
                } else if (4 == type) {
                    return new VcVideoHintMessage(message);
                }
            }
        }
        // Reached for message types not handled above and for custom types other than 1 to 4.
        return null;
    }

}
