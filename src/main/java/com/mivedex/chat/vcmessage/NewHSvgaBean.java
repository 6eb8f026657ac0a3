package com.mivedex.chat.vcmessage;

/**
 * 礼物消息 (自定义 type 1) 的礼物数据：名称、单价金币、数量、图片地址 (image_host + icon / show_image，
 * show_image 以 .svga 结尾时为 SVGA 动画)、收方的描述和提示
 */
public class NewHSvgaBean {
    private String name;
    private int coin;
    private int num;
    private String image_host;
    private String icon;
    private String show_image;
    private String gift_describe;
    private String tip_text;

    public String getName() {
        return name;
    }

    public int getCoin() {
        return coin;
    }

    public int getNum() {
        return num;
    }

    public String getImage_host() {
        return image_host;
    }

    public String getIcon() {
        return icon;
    }

    public String getShow_image() {
        return show_image;
    }

    public String getGift_describe() {
        return gift_describe;
    }

    public String getTip_text() {
        return tip_text;
    }
}
