package com.mivedex.chat.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Call permission reminder: calls need the camera and microphone; the button opens the app's settings page.
 */
public class CallPowerDialog extends MsgTipDialog {

    public CallPowerDialog(Context context) {
        super(context);
        text(tvTitle, "通话权限提醒");
        text(tvContent, "为了能正常接听视频和语音通话，请允许使用相机和麦克风权限");
        text(tvCancel, "以后再说");
        text(tvOk, "去开启");
        tvOk.setOnClickListener(v -> {
            dismiss();
            context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null)));
        });
    }
}
