package com.mivedex.chat.helper;

import com.mivedex.chat.utils.SpUtils;

import android.content.Context;

import debug.log.util.LogPrinter;

/**
 * 个性化(diy)配置更新: 记录最近一次更新的类型和时间
 */
public class DiyManager {

    public static void updateDiy(Context context, int type) {
        SpUtils.put("diy_type", type);
        SpUtils.put("diy_update_time", System.currentTimeMillis());
        LogPrinter.d("updateDiy type = " + type);
    }
}
