package com.mivedex.chat.event;

/**
 * tab: "main", "dynamic", "msg" or "me".
 */
public class HomeTabEvent {
    private String tab;

    public HomeTabEvent(String tab) {
        this.tab = tab;
    }

    public String getTab() {
        return tab;
    }
}
