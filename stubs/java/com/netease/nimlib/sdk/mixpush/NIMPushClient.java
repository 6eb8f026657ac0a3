// Stand-in for the NetEase IM SDK's NIMPushClient: keeps the app's vendor push handler.
package com.netease.nimlib.sdk.mixpush;

public class NIMPushClient {
    private static MixPushMessageHandler handler;

    public static void registerMixPushMessageHandler(MixPushMessageHandler h) {
        handler = h;
    }
}
