/*
 * Serializable pair of strings, a skip type and its content, set together on construction and
 * changeable later through setters.
 */
package com.mivedex.chat.vcmessage;

import java.io.Serializable;

public class VivoPayloadBean implements Serializable {
    private String skipType;
    private String skipContent;


    /**
     * With no no-argument constructor declared, every instance is created by passing both values.
     */
    public VivoPayloadBean(String skipType, String skipContent) {
        this.skipType = skipType;
        this.skipContent = skipContent;
    }

    public String getSkipContent() {
        return skipContent;
    }

    public String getSkipType() {
        return skipType;
    }

    public void setSkipContent(String skipContent) {
        this.skipContent = skipContent;
    }

    public void setSkipType(String skipType) {
        this.skipType = skipType;
    }
}
