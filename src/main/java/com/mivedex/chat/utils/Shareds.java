/*
 * Singleton over one private SharedPreferences file. Ids and tokens are read from storage on every
 * call. User info and app config are stored as Gson JSON and also kept as parsed objects in
 * memory. Setters write with apply, so reads in this process see new values at once while the disk
 * write follows later.
 */
package com.mivedex.chat.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivedex.chat.MyApplication;
import com.mivedex.chat.bean.base.httpbean.AppConfigInfoBean;
import com.mivedex.chat.bean.login.LoginBean;

/**
 * Persistent storage of the signed-in account: user id, API token, IM account and token, user info, system config. clear() on sign-out
 */
public class Shareds {
    private static final String NAME = "shareds";
    private static final String USER_ID = "user_id";
    private static final String TOKEN = "token";
    private static final String IM_ACCOUNT = "im_account";
    private static final String IM_TOKEN = "im_token";
    private static final String MY_INFO = "my_info";
    private static final String APP_INFO = "app_info";

    private static Shareds instance;
    /**
     * Captured on the first getInstance, so MyApplication must already have its instance by then.
     */
    private final Context app = MyApplication.getInstance();
    private final Gson gson = new Gson();
    // 已解析对象的内存缓存
    private LoginBean.UserInfoBean myInfo;
    private AppConfigInfoBean appInfo;

    public static synchronized Shareds getInstance() {
        if (instance == null) instance = new Shareds();
        return instance;
    }

    private SharedPreferences sp() {
        return app.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public int getUserId() {
        // 0 means no user id is stored.
        return sp().getInt(USER_ID, 0);
    }

    public void setUserId(int userId) {
        sp().edit().putInt(USER_ID, userId).apply();
    }

    public String getToken() {
        return sp().getString(TOKEN, "");
    }

    public void setToken(String token) {
        sp().edit().putString(TOKEN, token).apply();
    }

    public String getImAccount() {
        return sp().getString(IM_ACCOUNT, "");
    }

    public void setImAccount(String account) {
        sp().edit().putString(IM_ACCOUNT, account).apply();
    }

    public String getIm_Token() {
        return sp().getString(IM_TOKEN, "");
    }

    public void setIm_Token(String imToken) {
        sp().edit().putString(IM_TOKEN, imToken).apply();
    }

    /** 已登录: 接口 token 和云信账号都在 */
    public boolean isLogin() {
        // Needs both values non-empty; the IM token is not checked.
        return !TextUtils.isEmpty(getToken()) && !TextUtils.isEmpty(getImAccount());
    }

    public LoginBean.UserInfoBean getMyInfo() {
        if (myInfo == null) {
            String json = sp().getString(MY_INFO, null);
            // Parsed only once. Later calls return the same object, and changes made to it are not
            // saved until setMyInfo is called.
            if (json != null) myInfo = gson.fromJson(json, LoginBean.UserInfoBean.class);
        }
        return myInfo;
    }

    public void setMyInfo(LoginBean.UserInfoBean info) {
        myInfo = info;
        // Storing null removes the key, so the next getMyInfo after a restart returns null.
        sp().edit().putString(MY_INFO, info == null ? null : gson.toJson(info)).apply();
    }

    public AppConfigInfoBean getAPP_INFO() {
        if (appInfo == null) {
            String json = sp().getString(APP_INFO, null);
            if (json != null) appInfo = gson.fromJson(json, AppConfigInfoBean.class);
        }
        return appInfo;
    }

    public void setAPP_INFO(AppConfigInfoBean info) {
        appInfo = info;
        sp().edit().putString(APP_INFO, info == null ? null : gson.toJson(info)).apply();
    }

    /** 退出登录: 清空账号和缓存 */
    public void clear() {
        myInfo = null;
        appInfo = null;
        // The caches are reset above first, so later getters reread the now empty file and return
        // null.
        sp().edit().clear().apply();
    }
}
