/*
 * Holds the media type, connection status and text of a video-call hint and converts them to and
 * from a fastjson object in the parent's packData and parseData hooks. Both directions use the
 * same three keys, "media_type", "connect_status" and "content", so renaming one breaks round
 * trips.
 */
package com.mivedex.chat.vcmessage;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 视频通话提示消息的自定义Bean
 */
public class VcVideoHintBean extends CustomVideoAttachment implements Serializable {

    private int media_type;
    private int connect_status;
    private String content;//文字内容



    public VcVideoHintBean() {
        // Every instance passes the fixed value 4 to the parent constructor.
        super(4);
    }

    public int getMedia_type() {
        return media_type;
    }

    public void setMedia_type(int media_type) {
        this.media_type = media_type;
    }

    public int getConnect_status() {
        return connect_status;
    }

    public void setConnect_status(int connect_status) {
        this.connect_status = connect_status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    protected JSONObject packData() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("media_type", media_type);
            jsonObject.put("connect_status", connect_status);
            jsonObject.put("content", content);
            return jsonObject;
        } catch (Exception e) {

        }
        // Reached only when building the object throws, so callers get null instead of an
        // exception.
        return null;
    }

    @Override
    protected void parseData(JSONObject jsonObject) {
        try {
            // fastjson's getIntValue yields 0 for a missing key, so an absent status reads as 0,
            // while an absent content stays null.
            media_type = jsonObject.getIntValue("media_type");
            connect_status = jsonObject.getIntValue("connect_status");
            content = jsonObject.getString("content");

        } catch (Exception e) {

        }
    }
}
