package com.mivedex.chat.utils;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import com.mivedex.chat.utils.rxpermission.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * Permission requests before a call: voice needs the microphone, video the camera and microphone; a result of true means all were granted
 */
public class PermissionUtils {

    public static void checkSoundPermission(FragmentActivity activity, Consumer<Boolean> consumer) {
        new RxPermissions(activity).request(Manifest.permission.RECORD_AUDIO).subscribe(consumer);
    }

    public static void checkVideoPermission(FragmentActivity activity, Consumer<Boolean> consumer) {
        new RxPermissions(activity).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe(consumer);
    }
}
