package com.mivedex.chat.vcmessage;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Custom message attachment: the JSON is {"type": type, "JSONObject": the data of the subclass's packData()}.
 * MessageFactory picks the message class by type (2 recall, 3 voice call notice, 4 video call notice); the message class takes its data from "JSONObject"
 */
public abstract class CustomRevokeAttachment implements MsgAttachment {
    protected int type;

    protected CustomRevokeAttachment(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * 从 toJson 写出的 JSON 读回数据
     */
    public void fromJson(JSONObject json) {
        JSONObject data = json.getJSONObject("JSONObject");
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        json.put("type", type);
        json.put("JSONObject", packData());
        return json.toJSONString();
    }

    protected abstract JSONObject packData();

    protected abstract void parseData(JSONObject data);
}
