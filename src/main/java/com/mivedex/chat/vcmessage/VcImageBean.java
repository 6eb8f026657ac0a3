package com.mivedex.chat.vcmessage;

/**
 * Image message attachment (the attachment's JSON): width, height, local path, URL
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
