package com.mivedex.chat.vcmessage;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义消息附件：JSON 为 {"type": 类型, "JSONObject": 子类 packData() 的数据}。
 * MessageFactory 按 type 选消息类 (2 撤回、3 语音通话提示、4 视频通话提示)，消息类从 "JSONObject" 取数据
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
