package com.mivedex.chat.event;

/**
 * A quick text to send in the open chat; type 3 and 4 mark it as an auto message.
 */
public class QuickTextEvent {
    private String text;
    private int type;

    public QuickTextEvent(String text, int type) {
        this.text = text;
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }
}
