package com.mivedex.chat.bean.home;

/**
 * is_view 1 shows the VIP bar with surplus_num messages left.
 */
public class VipMsgNumBean {
    private int is_view;
    private int surplus_num;

    public int getIs_view() {
        return is_view;
    }

    public int getSurplus_num() {
        return surplus_num;
    }
}
