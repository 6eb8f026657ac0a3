/*
 * Keeps one shared instance that passes user info and app config reads and writes through to the
 * Shareds store, and sends follow and unfollow requests. A caller sets a listener with setListener
 * and then calls focusUser. The request takes that listener and clears the field, so each listener
 * answers one request and a later setListener cannot redirect an earlier reply.
 */
package com.mivedex.chat.utils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.mivedex.chat.base.ApiConstants;
import com.mivedex.chat.bean.base.httpbean.AppConfigInfoBean;
import com.mivedex.chat.bean.login.LoginBean;
import com.mivedex.chat.callback.JsonCallback;
import com.mivedex.chat.callback.LzyResponse;

/**
 * Cache of the current user info and system config (memory + Shareds), and the follow action
 */
public class TxUserControl {
    private static TxUserControl instance;
    private TxListener listener;

    public interface TxListener {
        void onSuccess(Response result);

        void onError(Response result);
    }

    /**
     * Lazily creates the single instance; synchronized so two threads can't each build one.
     */
    public static synchronized TxUserControl getInstance() {
        if (instance == null) instance = new TxUserControl();
        return instance;
    }

    public LoginBean.UserInfoBean getUserInfo() {
        return Shareds.getInstance().getMyInfo();
    }

    public void setUserInfo(LoginBean.UserInfoBean info) {
        Shareds.getInstance().setMyInfo(info);
    }

    public AppConfigInfoBean getAppConfig() {
        return Shareds.getInstance().getAPP_INFO();
    }

    public void setAppConfig(AppConfigInfoBean config) {
        Shareds.getInstance().setAPP_INFO(config);
    }

    public TxUserControl setListener(TxListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 关注/取消关注用户. followed: 1 关注, 0 取消. 结果交给本次 setListener 设置的监听
     */
    public void focusUser(String userId, int followed) {
        // The local copy binds this request to the listener set just before it; a focusUser call
        // without a new setListener sends its result to nobody.
        final TxListener l = listener;
        listener = null;
        OkGo.<LzyResponse>post(ApiConstants.AccountConstants.FOLLOW_URL)
                .params("user_id", userId)
                .params("followed", followed)
                .tag(this)
                .execute(new JsonCallback<LzyResponse>() {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        if (l != null) l.onSuccess(response);
                    }

                    @Override
                    public void onError(Response<LzyResponse> response) {
                        // The base JsonCallback error handling runs before the caller's listener
                        // is told.
                        super.onError(response);
                        if (l != null) l.onError(response);
                    }
                });
    }
}
