/*
 * Serializable holder for one user's avatar, gender, user id, nickname, age, channel, isFromHeart
 * and rich_value, with a plain getter and setter for each field and no other logic.
 */
package com.mivedex.chat.bean.message;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field makes earlier serialized copies unreadable.
 */
public class MaleOnline implements Serializable {

    private String avatar;
    private int gender;
    private String user_id;
    private String nick_name;
    private int age;
    private String channel;
    /**
     * Stored as an int, not a boolean, and returned exactly as set.
     */
    private int isFromHeart;
    private int rich_value;


    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public int getAge() {
        return age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setAge(int age) {
        this.age = age;
    }


    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getIsFromHeart() {
        return isFromHeart;
    }

    public void setIsFromHeart(int isFromHeart) {
        this.isFromHeart = isFromHeart;
    }

    public int getRich_value() {
        return rich_value;
    }

    public void setRich_value(int rich_value) {
        this.rich_value = rich_value;
    }
}
