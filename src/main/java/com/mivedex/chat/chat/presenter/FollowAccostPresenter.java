/*
 * Loads follow information and a one-accost recommendation list for a FollowAccostView, and sends
 * one-accost requests for chosen users. Both loads are tagged with this presenter. They hand data
 * to the view only when the response and its data are non-null and the view exists, and on error
 * they only log. oneAccost reports its result through EventBus instead of the view.
 */
package com.mivedex.chat.chat.presenter;

import android.app.Activity;

import com.mivedex.chat.base.ApiConstants;
import com.mivedex.chat.bean.home.RecListBean;
import com.mivedex.chat.bean.message.FllowHeartBean;
import com.mivedex.chat.callback.JsonCallback;
import com.mivedex.chat.callback.LzyResponse;
import com.mivedex.chat.chat.view.FollowAccostView;
import com.mivedex.chat.eventbean.QuickChatBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

import debug.log.util.LogPrinter;

import java.lang.ref.WeakReference;

public class FollowAccostPresenter {
    /**
     * Held strongly and null-checked before each callback, so a null view just means results are
     * dropped.
     */
    private   FollowAccostView view;
    private WeakReference<Activity> activityRef;

    public FollowAccostPresenter(Activity activity, FollowAccostView view) {
        activityRef = new WeakReference<>(activity);
        this.view = view;
    }

    /**
     * A null response or null data returns early without touching the view. Otherwise the
     * FllowHeartBean goes to getFllowInfo on the view.
     */
    public  void getFllowInfo() {
        OkGo.<LzyResponse<FllowHeartBean>>post(ApiConstants.AccountConstants.GET_FOLLOW_INFO)
                .cacheMode(CacheMode.NO_CACHE)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<FllowHeartBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<FllowHeartBean>> response) {
                        if (response == null || response.body().data == null) {
                            return;
                        }
                        if (view != null) {
                            view.getFllowInfo(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<FllowHeartBean>> response) {
                        super.onError(response);
                        LogPrinter.d(" onError -->> ");
                    }

                });

    }

    /**
     * Same pattern as getFllowInfo, for the recommendation list. It logs on entry, success and
     * error, so each step appears in the debug log.
     */
    public void getOneAccostList() {
        LogPrinter.d("  getOneAccostList -->> ");
        OkGo.<LzyResponse<RecListBean>>post(ApiConstants.AccountConstants.GET_ONE_ACCOST_LIST)
                .cacheMode(CacheMode.NO_CACHE)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<RecListBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<RecListBean>> response) {
                        LogPrinter.d(" onSuccess -->> ");
                        if (response == null || response.body().data == null) {
                            return;
                        }
                        if (view != null) {
                            view.getOneAccostList(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<RecListBean>> response) {
                        super.onError(response);
                        LogPrinter.d(" onError -->> ");
                    }

                });
    }

    /**
     * userIds is sent unchanged as chat_userids. This request has no tag. Its result is posted
     * on EventBus as a QuickChatBean, not passed to the view, so only subscribers see it.
     */
    public void oneAccost(String userIds) {
        OkGo.<LzyResponse<QuickChatBean>>post(ApiConstants.AccountConstants.ONE_ACCOST)
                .params("chat_userids", userIds)
                .execute(new JsonCallback<LzyResponse<QuickChatBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<QuickChatBean>> response) {
                        // The first log records only whether data was present, as a boolean. The
                        // full bean is logged on the next step, only when it exists.
                        LogPrinter.i("chat_userids", response != null && response.body() != null && response.body().data != null);
                        if (response != null && response.body() != null && response.body().data != null) {
                            QuickChatBean quickChatBean = response.body().data;
                            LogPrinter.i("data = " + quickChatBean.toString());
                            EventBus.getDefault().post(quickChatBean);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onError(Response<LzyResponse<QuickChatBean>> response) {
                        super.onError(response);
                        LogPrinter.d("  onError  = " + response.getException().getMessage());
                    }
                });
    }
}
