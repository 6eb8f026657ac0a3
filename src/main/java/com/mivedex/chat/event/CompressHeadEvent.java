package com.mivedex.chat.event;

import java.util.List;

/**
 * Paths of the picked head images.
 */
public class CompressHeadEvent {
    private List<String> list;

    public CompressHeadEvent(List<String> list) {
        this.list = list;
    }

    public List<String> getList() {
        return list;
    }
}
