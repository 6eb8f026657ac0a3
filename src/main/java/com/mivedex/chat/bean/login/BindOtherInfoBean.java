/*
 * Lists other account types, each paired with an is_bind int, read-only.
 */
package com.mivedex.chat.bean.login;

import java.util.List;

public class BindOtherInfoBean {
    private List<ListBean> list;

    /**
     * Null when the reply has no list.
     */
    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String type;
        private int is_bind;

        public String getType() {
            return type;
        }

        public int getIs_bind() {
            return is_bind;
        }
    }
}
