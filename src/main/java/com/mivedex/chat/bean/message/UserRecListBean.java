/*
 * Serializable list of recommended users. Each ListBean holds profile fields (age, avatar, city,
 * gender, IM account, nickname, id, rich_value, online status, self intro) and an optional
 * VoiceBean with a duration and a link. Every member is a plain getter or setter with no checks,
 * so strings and voice come back null when unset and ints come back 0.
 */
package com.mivedex.chat.bean.message;

import java.io.Serializable;
import java.util.List;

public class UserRecListBean implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Nested and Serializable, so each entry in the list can be serialized with the outer bean.
     */
    public static class ListBean implements Serializable {

        private int age;
        private String avatar;
        private String city;
        private int gender;
        /**
         * Unlike MsgFriendBean.ListDTO, getIm_account here returns null exactly as stored.
         */
        private String im_account;
        private String nick_name;
        /**
         * An int id kept apart from the string im_account; nothing here links the two.
         */
        private int user_id;
        private int rich_value;
        private int online_status;
        /**
         * Nothing here creates a VoiceBean, so voice stays null until setVoice is called; check it
         * before reading the duration or link.
         */
        private VoiceBean voice;
        private String self_intro;

        public String getSelf_intro() {
            return self_intro;
        }

        public void setSelf_intro(String self_intro) {
            this.self_intro = self_intro;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getIm_account() {
            return im_account;
        }

        public void setIm_account(String im_account) {
            this.im_account = im_account;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getRich_value() {
            return rich_value;
        }

        public void setRich_value(int rich_value) {
            this.rich_value = rich_value;
        }

        public int getOnline_status() {
            return online_status;
        }

        public void setOnline_status(int online_status) {
            this.online_status = online_status;
        }

        public VoiceBean getVoice() {
            return voice;
        }

        public void setVoice(VoiceBean voice) {
            this.voice = voice;
        }

        /**
         * Serializable because ListBean holds it in a non-transient field, which Java
         * serialization of the list requires.
         */
        public static class VoiceBean implements Serializable {
            private int duration;
            private String link;

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }
        }
    }
}
