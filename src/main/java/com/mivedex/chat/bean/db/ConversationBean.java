/*
 * Carries one chat peer's profile and lets it cross Android component boundaries in two ways. As a
 * Parcelable it goes through writeToParcel and the Parcel constructor that CREATOR calls. As a
 * Serializable its fields are written by reflection. Setters and a no-argument constructor let
 * code build or patch a profile field by field.
 */
package com.mivedex.chat.bean.db;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

/**
 * Profile of a chat peer: a row of the conversation table (DbManager), keyed by im_account.
 * status 1 or 2 (account closed/banned) ends the chat. gender 0 = woman, 1 = man.
 */
public class ConversationBean implements Parcelable, Serializable {
    private String im_account;
    private int user_id;
    private String nick_name;
    private String avatar;
    private int age;
    private int gender;
    private String self_intro;
    private int rich_value;
    private String city;
    private String user_tag;
    private String user_remark;
    private int is_vip;
    private int online_status;
    private int status;

    public String getIm_account() {
        return im_account;
    }

    public void setIm_account(String im_account) {
        this.im_account = im_account;
    }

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

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getSelf_intro() {
        return self_intro;
    }

    public void setSelf_intro(String self_intro) {
        this.self_intro = self_intro;
    }

    public int getRich_value() {
        return rich_value;
    }

    public void setRich_value(int rich_value) {
        this.rich_value = rich_value;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getUser_tag() {
        return user_tag;
    }

    public void setUser_tag(String user_tag) {
        this.user_tag = user_tag;
    }

    public String getUser_remark() {
        return user_remark;
    }

    public void setUser_remark(String user_remark) {
        this.user_remark = user_remark;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getOnline_status() {
        return online_status;
    }

    public void setOnline_status(int online_status) {
        this.online_status = online_status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Needed alongside the Parcel constructor: declaring that one removes Java's default
     * constructor, and code creating an empty profile needs this one.
     */
    public ConversationBean() {
    }

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 14 fields, 7 strings and 7 ints, in declaration order. The Parcel constructor
        // must read them back in exactly this order and type, since a Parcel holds no field names.
        // For example, writing age before avatar without changing the reader would make readString
        // land on age's int and misalign every later field.
        dest.writeString(im_account);
        dest.writeInt(user_id);
        dest.writeString(nick_name);
        dest.writeString(avatar);
        dest.writeInt(age);
        dest.writeInt(gender);
        dest.writeString(self_intro);
        dest.writeInt(rich_value);
        dest.writeString(city);
        dest.writeString(user_tag);
        dest.writeString(user_remark);
        dest.writeInt(is_vip);
        dest.writeInt(online_status);
        dest.writeInt(status);
    }

    /**
     * A null string written by writeString comes back as null from readString, so absent nicknames
     * or cities survive the round trip.
     */
    protected ConversationBean(Parcel in) {
        im_account = in.readString();
        user_id = in.readInt();
        nick_name = in.readString();
        avatar = in.readString();
        age = in.readInt();
        gender = in.readInt();
        self_intro = in.readString();
        rich_value = in.readInt();
        city = in.readString();
        user_tag = in.readString();
        user_remark = in.readString();
        is_vip = in.readInt();
        online_status = in.readInt();
        status = in.readInt();
    }

    /**
     * Android finds this field by its name CREATOR when unparceling; createFromParcel delegates to
     * the Parcel constructor above.
     */
    public static final Creator<ConversationBean> CREATOR = new Creator<ConversationBean>() {
        @Override
        public ConversationBean createFromParcel(Parcel source) {
            return new ConversationBean(source);
        }

        @Override
        public ConversationBean[] newArray(int size) {
            // Returns an array of nulls for the caller to fill.
            return new ConversationBean[size];
        }
    };
}
