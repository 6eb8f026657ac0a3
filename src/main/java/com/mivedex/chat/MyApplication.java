/*
 * Initializes the shared libraries once when the process starts and keeps a static handle to
 * itself. It turns on the IM flags in ApiConstants.AccountConstants only after every setup call
 * has finished. The beauty-filter holder stays null until initFU() is called.
 */
package com.mivedex.chat;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.mivedex.chat.base.ApiConstants.AccountConstants;
import com.mivedex.chat.bean.main.MessageEvent;
import com.mivedex.chat.utils.Foreground;
import com.mivedex.chat.vcmessage.VcMixPushMessageHandler;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

public class MyApplication extends Application {
    /**
     * Set in onCreate, so it is null for any code that runs before the Application exists.
     */
    private static MyApplication instance;
    /**
     * 美颜滤镜的渲染器（未重建的第三方渲染库，这里只记它是否已初始化）
     */
    private Object videoManager;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 工具库（ActivityUtils、SPUtils、ToastUtils）需要 Application
        com.blankj.utilcode.util.Utils.init(this);
        // 记录前台 Activity
        Foreground.init(this);
        // 网络请求
        OkGo.getInstance().init(this);
        // 表情
        EmojiManager.install(new GoogleEmojiProvider());
        // 网易云信
        NIMClient.init(this);
        NIMPushClient.registerMixPushMessageHandler(new VcMixPushMessageHandler());
        MessageEvent.getInstance().initServiceOb();
        // IM 已可用：允许登录与接收消息
        AccountConstants.IM_ENABLED = true;
        // Set last, so if an earlier init call throws, both flags stay false.
        AccountConstants.receiveMsgEnabled = true;
    }

    /**
     * Null until initFU() runs; callers can only test it for null.
     */
    public Object videoManager() {
        return videoManager;
    }

    /**
     * 初始化美颜渲染（渲染器本身不在此重建）
     */
    public void initFU() {
        videoManager = new Object();
    }
}
