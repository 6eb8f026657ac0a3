package com.mivedex.chat.listener;

/**
 * Callback of the call state query; isBusy is true while in a call
 */
public interface CallStateListener {
    void onState(boolean isBusy);
}
