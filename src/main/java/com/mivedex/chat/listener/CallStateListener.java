package com.mivedex.chat.listener;

/**
 * 通话状态查询回调, isBusy 为 true 时正在通话中
 */
public interface CallStateListener {
    void onState(boolean isBusy);
}
