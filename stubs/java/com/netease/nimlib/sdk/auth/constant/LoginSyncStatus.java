// Stand-in for the NetEase IM SDK's LoginSyncStatus: data sync after sign-in starts, then completes.
package com.netease.nimlib.sdk.auth.constant;

public enum LoginSyncStatus {
    BEGIN_SYNC, SYNC_COMPLETED
}
