/*
 * Wraps a list of missed-call entries, each naming the caller and an int call_type.
 */
package com.mivedex.chat.bean.home;

import java.io.Serializable;
import java.util.List;

/**
 * Missed calls (LEAK_CALL_URL); each entry opens a MissCallDialog.
 */
public class LeakCallBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Only the entries are Serializable, so a single entry can be put in an Intent or Bundle,
     * while the wrapper cannot.
     */
    public static class ListBean implements Serializable {
        private int user_id;
        private String nick_name;
        private String avatar;
        private int call_type;

        public int getUser_id() {
            return user_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getCall_type() {
            return call_type;
        }
    }
}
