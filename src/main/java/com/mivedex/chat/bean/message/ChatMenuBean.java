package com.mivedex.chat.bean.message;

/**
 * Menu item of a chat row, posted on EventBus when picked.
 * type: 0 copy, 1 delete, 2 pull back, 3 resend, 4 quick reply; position is the data index.
 */
public class ChatMenuBean {
    private int type;
    private String content;
    private int position;

    public ChatMenuBean(int type, String content, int position) {
        this.type = type;
        this.content = content;
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public int getPosition() {
        return position;
    }
}
