/*
 * Carries a string index, set at construction and read by getIndex.
 */
package com.mivedex.chat.event;

public class MainTabEvent {
    private String index;

    public MainTabEvent(String index) {
        this.index = index;
    }

    public String getIndex() {
        return index;
    }
}
