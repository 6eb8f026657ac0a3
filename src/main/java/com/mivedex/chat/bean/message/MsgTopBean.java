/*
 * Holds a name, image, target id and unread count. getName and getImg turn null into an empty
 * string, while getTargetId can still return null.
 */
package com.mivedex.chat.bean.message;

public class MsgTopBean {
    private String name;
    private String img;
    private String targetId;
    /**
     * A primitive int, so an unset count reads as 0.
     */
    private int unReadCount;

    public String getImg() {
        return img==null?"":img;
    }

    public String getName() {
        return name==null?"":name;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
