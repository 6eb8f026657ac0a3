/*
 * Wraps a list of recommended users, each with id, nickname and avatar.
 */
package com.mivedex.chat.bean.home;

import java.util.List;

/**
 * Users for the one-key greeting panel (GET_ONE_ACCOST_LIST).
 */
public class RecListBean {
    private List<ListBean> list;

    /**
     * Null if the reply had no list, so callers must check before iterating.
     */
    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int user_id;
        private String nick_name;
        private String avatar;

        public int getUser_id() {
            return user_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
