package com.mivedex.chat.vcmessage;

/**
 * 图片消息附件 (attachment 的 JSON)：宽、高、本地路径、网址
 */
public class VcImageBean {
    private int w;
    private int h;
    private String path;
    private String url;

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }
}
