/*
 * Read-only holder for the app config reply: a few int settings plus the hosts for image, voice
 * and video assets.
 */
package com.mivedex.chat.bean.base.httpbean;

import java.io.Serializable;

/**
 * App config from APP_CONFIG_URL.
 */
public class AppConfigInfoBean implements Serializable {
    /**
     * Fields a parser leaves unset stay 0 or null.
     */
    private int clear_msg_minutes;
    private int notify_interval;
    private int hide_dynamic;
    private int white_device;
    private AssetHostBean asset_host;

    public int getClear_msg_minutes() {
        return clear_msg_minutes;
    }

    public int getNotify_interval() {
        return notify_interval;
    }

    public int getHide_dynamic() {
        return hide_dynamic;
    }

    public int getWhite_device() {
        return white_device;
    }

    public AssetHostBean getAsset_host() {
        return asset_host;
    }

    /**
     * Also Serializable, because serializing the outer bean writes this object through the
     * asset_host field and would fail otherwise.
     */
    public static class AssetHostBean implements Serializable {
        private String image;
        private String voice;
        private String video;

        public String getImage() {
            return image;
        }

        public String getVoice() {
            return voice;
        }

        public String getVideo() {
            return video;
        }
    }
}
