package com.mivedex.chat.vcmessage;

/**
 * Gift data of a gift message (custom type 1): name, unit price in coins, count, image address (image_host + icon / show_image;
 * a show_image ending in .svga is an SVGA animation), the receiver's description and tip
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
