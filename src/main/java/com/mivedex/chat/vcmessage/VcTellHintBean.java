/*
 * Call-record attachment holding a media type, a connection status and display text, with 3 passed
 * to the parent constructor. packData and parseData write and read these under keys equal to the
 * field names, which is what lets VcTellHintMessage read the packed JSON back with Gson.
 */
package com.mivedex.chat.vcmessage;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class VcTellHintBean extends CustomTellAttachment implements Serializable {
    private int media_type; // 语音和视频的类型
    private int connect_status; // 连接状态
    private String content;

    public VcTellHintBean() {
        super(3);
    }

    public int getConnect_status() {
        return connect_status;
    }

    public String getContent() {
        return content;
    }

    public int getMedia_type() {
        return media_type;
    }

    @Override
    protected JSONObject packData() {
        try {
            JSONObject data = new JSONObject();
            data.put("media_type", media_type);
            data.put("connect_status", connect_status);
            data.put("content", content);
            return data;
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    @Override
    protected void parseData(JSONObject data) {
        try {
            // getIntValue yields 0 for a missing key, so an absent connect_status reads as 0, the
            // status VcTellHintMessage draws with the non-fail icons.
            media_type = data.getIntValue("media_type");
            connect_status = data.getIntValue("connect_status");
            content = data.getString("content");
        } catch (Exception e) {
            // ignore
        }
    }

    public void setConnect_status(int connect_status) {
        this.connect_status = connect_status;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMedia_type(int media_type) {
        this.media_type = media_type;
    }
}
