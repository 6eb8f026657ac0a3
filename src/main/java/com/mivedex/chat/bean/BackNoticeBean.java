package com.mivedex.chat.bean;

import java.util.List;

/**
 * Admin notice: list is shown by BaseNoticeDialog; an empty list means no notice.
 */
public class BackNoticeBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
