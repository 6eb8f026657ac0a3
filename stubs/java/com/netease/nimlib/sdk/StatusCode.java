// Stand-in for the NetEase IM SDK's StatusCode: the connection status that AuthServiceObserver reports.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, NET_BROKEN, LOGINING, LOGINED, KICKOUT, FORBIDDEN;

    /** Statuses after which the SDK does not sign in again by itself. */
    public boolean wontAutoLogin() {
        return this == KICKOUT || this == FORBIDDEN;
    }
}
