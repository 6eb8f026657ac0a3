package com.mivedex.chat.helper;

import com.mivedex.chat.utils.SpUtils;

import android.content.Context;

import debug.log.util.LogPrinter;

/**
 * Personalised (diy) config updates: records the type and time of the latest update
 */
public class DiyManager {

    public static void updateDiy(Context context, int type) {
        SpUtils.put("diy_type", type);
        SpUtils.put("diy_update_time", System.currentTimeMillis());
        LogPrinter.d("updateDiy type = " + type);
    }
}
