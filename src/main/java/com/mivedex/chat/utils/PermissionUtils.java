package com.mivedex.chat.utils;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import com.mivedex.chat.utils.rxpermission.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * 通话前的权限申请：语音要麦克风，视频要相机和麦克风；结果 true 表示全部授予
 */
public class PermissionUtils {

    public static void checkSoundPermission(FragmentActivity activity, Consumer<Boolean> consumer) {
        new RxPermissions(activity).request(Manifest.permission.RECORD_AUDIO).subscribe(consumer);
    }

    public static void checkVideoPermission(FragmentActivity activity, Consumer<Boolean> consumer) {
        new RxPermissions(activity).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe(consumer);
    }
}
