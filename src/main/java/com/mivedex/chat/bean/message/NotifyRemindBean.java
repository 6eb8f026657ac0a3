/*
 * Remembers when the last reminder was shown and reports whether a new one may show, allowing at
 * most one per calendar day.
 */
package com.mivedex.chat.bean.message;

import debug.log.util.LogPrinter;

import java.text.SimpleDateFormat;

public class NotifyRemindBean {

    private long oldTime;

    public NotifyRemindBean(long oldTime) {
        this.oldTime = oldTime;
    }

    public long getOldTime() {
        return oldTime;
    }

    public void setOldTime(long oldTime) {
        this.oldTime = oldTime;
    }


    /**
     * 是否可以显示提示 ， 一天一次提示
     */
    public boolean isCanShow() {
        return !isToday(oldTime);
    }

    private boolean isToday(long oldTime) {
        // Compares dates as yyyy-MM-dd strings in the default time zone, so 23:59 on one day and
        // 00:01 on the next count as different days.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        final String oldDay = sdf.format(oldTime);
        final String nowDay = sdf.format(System.currentTimeMillis());
        LogPrinter.d(" -- oldDay -- " + oldDay);
        LogPrinter.d(" -- nowDay -- " + nowDay);
        return oldDay.equals(nowDay);
    }

}
