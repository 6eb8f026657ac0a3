/*
 * Holds a list of friend entries. Each ListDTO carries profile data, online status, level, two
 * double close values and two show flags. getIm_account is the only accessor with logic: it maps a
 * null account to an empty string.
 */
package com.mivedex.chat.bean.message;

import java.util.List;

public class MsgFriendBean {

    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * One friend row; every field except im_account is returned exactly as stored.
     */
    public static class ListDTO {

        private int user_id;
        private String nick_name;
        private String im_account;
        private int age;
        private String city;
        private int gender;
        private String avatar;
        private int online_status;
        private int level;
        /**
         * close_value and max_close_value are doubles, but their setters take an int, so values
         * assigned through the setters are whole numbers widened to double.
         */
        private double close_value;
        private double max_close_value;
        private int show_video;
        private int show_close;
        private String user_remark;
        /**
         * Kept as a string; nothing here parses it as a time.
         */
        private String online_time;

        public int getAge() {
            return age;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCity() {
            return city;
        }

        public double getClose_value() {
            return close_value;
        }

        public int getGender() {
            return gender;
        }

        public String getIm_account() {
            // A null account comes back as an empty string, so callers can compare or concatenate
            // without a null check; the field itself stays null.
            if(im_account==null){
                return "";
            }
            return im_account;
        }

        public int getLevel() {
            return level;
        }

        public double getMax_close_value() {
            return max_close_value;
        }

        public String getNick_name() {
            return nick_name;
        }

        public int getOnline_status() {
            return online_status;
        }

        public String getOnline_time() {
            return online_time;
        }

        public int getShow_close() {
            return show_close;
        }

        public int getShow_video() {
            return show_video;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getUser_remark() {
            return user_remark;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCity(String city) {
            this.city = city;
        }

        /**
         * An int is widened into the double field; for example, setClose_value(7) stores 7.0.
         */
        public void setClose_value(int close_value) {
            this.close_value = close_value;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setIm_account(String im_account) {
            this.im_account = im_account;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        /**
         * Widens the int argument in the same way as setClose_value.
         */
        public void setMax_close_value(int max_close_value) {
            this.max_close_value = max_close_value;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setOnline_status(int online_status) {
            this.online_status = online_status;
        }

        public void setOnline_time(String online_time) {
            this.online_time = online_time;
        }

        public void setShow_close(int show_close) {
            this.show_close = show_close;
        }

        public void setShow_video(int show_video) {
            this.show_video = show_video;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setUser_remark(String user_remark) {
            this.user_remark = user_remark;
        }
    }
}
