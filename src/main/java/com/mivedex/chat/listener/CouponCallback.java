package com.mivedex.chat.listener;

/**
 * Callback of the free call coupon count query
 */
public interface CouponCallback {
    void onSuccess(int num);

    void onError();
}
