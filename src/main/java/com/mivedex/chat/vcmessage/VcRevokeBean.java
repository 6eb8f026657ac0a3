/*
 * Attachment holding one content string, written to and read from JSON under the key content, with
 * 2 passed to the parent constructor.
 */
package com.mivedex.chat.vcmessage;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class VcRevokeBean extends CustomRevokeAttachment implements Serializable {
    private String content;

    public VcRevokeBean() {
        super(2);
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
            JSONObject data = new JSONObject();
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
            // On a missing key or a failed read, the exception is swallowed and content keeps its
            // previous value.
            content = data.getString("content");
        } catch (Exception e) {
            // ignore
        }
    }
}
