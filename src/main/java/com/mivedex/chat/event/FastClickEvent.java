/*
 * Carries one string index, fixed at construction and read through getIndex.
 */
package com.mivedex.chat.event;

public class FastClickEvent {
    private String index;

    public FastClickEvent(String index) {
        this.index = index;
    }

    public String getIndex() {
        return index;
    }
}
