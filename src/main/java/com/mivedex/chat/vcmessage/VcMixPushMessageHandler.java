/*
 * Handles taps on push notifications: a payload with a sessionID opens SplashActivity in a new
 * task, carrying that value as the im_account extra.
 */
package com.mivedex.chat.vcmessage;

import android.content.Context;
import android.content.Intent;

import com.mivedex.chat.ui.entrance.SplashActivity;
import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;

import java.util.Map;

public class VcMixPushMessageHandler implements MixPushMessageHandler {
    @Override
    public boolean onNotificationClicked(Context context, Map<String, String> payload) {
        String sessionId = payload.get("sessionID");
        if (sessionId != null) {
            Intent intent = new Intent(context, SplashActivity.class);
            intent.putExtra("im_account", sessionId);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        // Returns true even when sessionID is absent and nothing was started.
        return true;
    }

    @Override
    public boolean cleanMixPushNotifications(int mixPushType) {
        return false;
    }
}
