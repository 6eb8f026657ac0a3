// Stand-in for the NetEase IM SDK's AuthService: sign in against the accounts the cloud side (RemotePeer) knows.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RemotePeer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

public class AuthService {

    /**
     * A known account with its token succeeds (200): online status LOGINED, messages that came while signed
     * out are synced, then SYNC_COMPLETED. An unknown account fails with 404, a wrong token with 302.
     */
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        InvocationFuture<LoginInfo> f = new InvocationFuture<>();
        NIMClient.emit(AuthServiceObserver.ONLINE, StatusCode.LOGINING);
        NIMClient.post(() -> {
            int code = RemotePeer.checkLogin(info.getAccount(), info.getToken());
            if (code == 200) NIMClient.setCurrentAccount(info.getAccount());
            f.finish(code, info);
            if (code == 200) {
                NIMClient.emit(AuthServiceObserver.ONLINE, StatusCode.LOGINED);
                NIMClient.emit(AuthServiceObserver.SYNC, LoginSyncStatus.BEGIN_SYNC);
                RemotePeer.syncOffline();
                NIMClient.emit(AuthServiceObserver.SYNC, LoginSyncStatus.SYNC_COMPLETED);
            } else {
                NIMClient.emit(AuthServiceObserver.ONLINE, StatusCode.UNLOGIN);
            }
        });
        return f;
    }

    public void logout() {
        NIMClient.setCurrentAccount(null);
    }
}
