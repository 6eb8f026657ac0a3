/*
 * Holds a single free_call_coupon count, exposed read-only.
 */
package com.mivedex.chat.bean.home;

public class HasCallCouponBean {
    private int free_call_coupon;

    public int getFree_call_coupon() {
        return free_call_coupon;
    }
}
