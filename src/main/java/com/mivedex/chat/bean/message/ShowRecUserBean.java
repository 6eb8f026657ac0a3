package com.mivedex.chat.bean.message;

public class ShowRecUserBean {

    /**
     * show : 0
     * newNum : 0
     */

    private int show;
    /**
     * Both counters are 0 until set, matching the sample above.
     */
    private int newNum;

    public int getNewNum() {
        return newNum;
    }

    public int getShow() {
        return show;
    }

    public void setNewNum(int newNum) {
        this.newNum = newNum;
    }

    public void setShow(int show) {
        this.show = show;
    }
}
