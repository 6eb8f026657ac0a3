/*
 * Wraps the signed-in user's record; the nested UserInfoBean holds ids, profile, invite link, two
 * display switches and a task profile.
 */
package com.mivedex.chat.bean.login;

/**
 * Sign-in result: the user.
 */
public class LoginBean {
    /**
     * Null if the reply carries no user_info, so callers check before dereferencing.
     */
    private UserInfoBean user_info;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    /**
     * The signed-in user (USER_INFO_URL). gender 0 = woman, 1 = man.
     */
    public static class UserInfoBean {
        private int user_id;
        /**
         * A second identity beside the numeric user_id, kept as a string.
         */
        private String im_account;
        private String nick_name;
        private String avatar;
        private int gender;
        private int is_vip;
        private String invite_link;
        private int show_sys_rec;
        private int show_sys_call;
        private TaskProfileBean task_profile;

        public int getUser_id() {
            return user_id;
        }

        public String getIm_account() {
            return im_account;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getGender() {
            return gender;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public String getInvite_link() {
            return invite_link;
        }

        public int getShow_sys_rec() {
            return show_sys_rec;
        }

        /**
         * show_sys_rec and show_sys_call are the only fields with setters, so they are the only
         * values code can change on a parsed user; the rest stay as received.
         */
        public void setShow_sys_rec(int show_sys_rec) {
            this.show_sys_rec = show_sys_rec;
        }

        public int getShow_sys_call() {
            return show_sys_call;
        }

        public void setShow_sys_call(int show_sys_call) {
            this.show_sys_call = show_sys_call;
        }

        public TaskProfileBean getTask_profile() {
            return task_profile;
        }
    }
}
