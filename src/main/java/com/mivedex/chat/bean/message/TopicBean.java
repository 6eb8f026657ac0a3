package com.mivedex.chat.bean.message;

public class TopicBean {
    private String text;

    public TopicBean() {
    }

    /**
     * Never returns null, including after the no-argument constructor.
     */
    public String getText() {
        return text==null?"":text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public TopicBean(String text) {
        this.text = text;
    }
}
