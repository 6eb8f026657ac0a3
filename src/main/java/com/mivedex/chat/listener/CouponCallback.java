package com.mivedex.chat.listener;

/**
 * 免费通话卡券数量查询回调
 */
public interface CouponCallback {
    void onSuccess(int num);

    void onError();
}
