/*
 * Holds two int values, voicecall and daily_task, with plain accessors; the Javadoc sample shows
 * both as 0.
 */
package com.mivedex.chat.bean.message;

public class NoticeBean {

    /**
     * voicecall : 0
     * daily_task : 0
     */

    private int voicecall;
    private int daily_task;

    public int getDaily_task() {
        return daily_task;
    }

    public int getVoicecall() {
        return voicecall;
    }

    public void setDaily_task(int daily_task) {
        this.daily_task = daily_task;
    }

    public void setVoicecall(int voicecall) {
        this.voicecall = voicecall;
    }
}
