// Stand-in for the NetEase IM SDK's FileAttachment: a file on this device (path) and on the server (url).
package com.netease.nimlib.sdk.msg.attachment;

import com.google.gson.Gson;

import java.io.File;

public class FileAttachment implements MsgAttachment {
    private String path;
    private String url;
    private long size;

    public FileAttachment(File file) {
        if (file != null) {
            path = file.getAbsolutePath();
            size = file.length();
        }
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    /** Stand-in internal: where the upload put the file. */
    public void setUrl(String url) {
        this.url = url;
    }

    /** JSON of the fields, e.g. {"path":..,"url":..,"size":..,"w":..,"h":..} or {..,"dur":..}. */
    @Override
    public String toJson(boolean send) {
        return new Gson().toJson(this);
    }
}
