/*
 * Reacts to connectivity broadcasts by checking the active network and showing a toast only when
 * none is connected.
 */
package com.mivedex.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mivedex.chat.utils.ToastUtil;

import debug.log.util.LogPrinter;

/**
 * Network change listener: shows a notice when the network is lost
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, so registering for more actions does nothing extra.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) return;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both count as disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        LogPrinter.d("network connected = " + connected);
        if (!connected) ToastUtil.showToast("网络不可用~");
    }
}
