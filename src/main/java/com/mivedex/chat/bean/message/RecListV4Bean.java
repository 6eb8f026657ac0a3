/*
 * Serializable tree for a recommendation list: a user id, then groups (ListBean), each with a
 * rec_time string and a list of Users. Each user carries an id, nickname, avatar, gender, online
 * status and a selection flag. All three classes hold plain accessors only, and the nested classes
 * are Serializable so the top object can be serialized whole.
 */
package com.mivedex.chat.bean.message;

import java.io.Serializable;
import java.util.List;

public class RecListV4Bean implements Serializable {

    /**
     * This top-level user_id is separate from each Users.user_id below.
     */
    private int user_id;
    private List<ListBean> list;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {

        /**
         * Kept as a string; nothing here parses it.
         */
        private String rec_time;
        private List<Users> users;

        public String getRec_time() {
            return rec_time;
        }

        public void setRec_time(String rec_time) {
            this.rec_time = rec_time;
        }

        public List<Users> getUsers() {
            return users;
        }

        public void setUsers(List<Users> users) {
            this.users = users;
        }

        public static class Users implements Serializable {

            private int user_id;
            private String nick_name;
            private String avatar;
            private int gender;
            private int online_status;
            /**
             * Local selection state that starts false and changes only through setSelect; it is
             * not transient, so it is serialized along with the data fields.
             */
            private boolean isSelect;

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getGender() {
                return gender;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public int getOnline_status() {
                return online_status;
            }

            public void setOnline_status(int online_status) {
                this.online_status = online_status;
            }

            /**
             * The boolean getter is named isSelect and pairs with setSelect.
             */
            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }
        }
    }
}
