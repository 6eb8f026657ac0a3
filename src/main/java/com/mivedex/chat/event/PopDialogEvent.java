/*
 * Carries one int type, fixed in the constructor and read by getType.
 */
package com.mivedex.chat.event;

public class PopDialogEvent {
    private int type;

    public PopDialogEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
