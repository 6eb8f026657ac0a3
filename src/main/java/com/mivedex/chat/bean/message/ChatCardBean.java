/*
 * Profile card data for the top of a chat; followed and love_tags have setters, so the card can be
 * updated in place.
 */
package com.mivedex.chat.bean.message;

import java.util.List;

/**
 * Profile card shown at the top of a chat.
 */
public class ChatCardBean {
    private int user_id;
    private String avatar;
    private int age;
    private String city;
    private String self_intro;
    private int online_status;
    private int followed;
    private List<String> love_tags;
    private List<String> posters;

    public int getUser_id() {
        return user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getAge() {
        return age;
    }

    public String getCity() {
        return city;
    }

    public String getSelf_intro() {
        return self_intro;
    }

    public int getOnline_status() {
        return online_status;
    }

    public int getFollowed() {
        return followed;
    }

    public void setFollowed(int followed) {
        this.followed = followed;
    }

    public List<String> getLove_tags() {
        return love_tags;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show on the card.
     */
    public void setLove_tags(List<String> love_tags) {
        this.love_tags = love_tags;
    }

    /**
     * Null if absent; returns the stored list, so edits by the caller change the bean.
     */
    public List<String> getPosters() {
        return posters;
    }
}
