// Stand-in for the NetEase IM SDK's AuthServiceObserver: online status and login data sync events.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

public class AuthServiceObserver {
    public static final String ONLINE = "onlineStatus";
    public static final String SYNC = "loginSync";

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        NIMClient.observe(ONLINE, observer, register);
    }

    public void observeLoginSyncDataStatus(Observer<LoginSyncStatus> observer, boolean register) {
        NIMClient.observe(SYNC, observer, register);
    }
}
