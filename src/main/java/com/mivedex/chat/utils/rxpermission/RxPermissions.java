/*
 * Turns a runtime permission request into an Observable that emits one Boolean and completes. On
 * subscribe it drops permissions that are already granted, and if none remain it emits true at
 * once. Otherwise it shows the hint dialog for the rest, registers a one-off launcher on the
 * Activity's result registry and launches the system request. The reply unregisters the launcher,
 * closes the dialog and emits whether every asked permission was granted.
 */
package com.mivedex.chat.utils.rxpermission;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

/**
 * Runtime permission requests: already granted ones are skipped; the rest go to the system, while PermissionHintDialog at the top explains what each permission is for.
 * Emits true when all are granted, otherwise false. Must be subscribed on the main thread.
 */
public class RxPermissions {
    /**
     * Static, so every instance shares it: each registration gets its own key (rx_permission_0,
     * rx_permission_1, and so on), and concurrent requests never collide in the registry.
     */
    private static final AtomicInteger sKey = new AtomicInteger();
    private final FragmentActivity mActivity;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> {
            List<String> asks = new ArrayList<>();
            for (String p : permissions) {
                if (!isGranted(p)) asks.add(p);
            }
            if (asks.isEmpty()) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            PermissionHintDialog dialog = PermissionHintDialog.newInstance(mActivity).setContent(asks);
            dialog.showDialog();
            // 经 Activity 的结果注册表申请（系统结果由 onRequestPermissionsResult 分发回来），答复后注销
            List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>(1);
            // The launcher sits in a one-element list because the callback must unregister it, yet
            // the callback is built before register returns; the lambda captures the final list
            // and reads the launcher later.
            launcher.add(mActivity.getActivityResultRegistry().register("rx_permission_" + sKey.getAndIncrement(),
                    new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                        launcher.get(0).unregister();
                        dialog.dismiss();
                        boolean all = true;
                        for (String p : asks) {
                            // A permission missing from the result map counts as denied, so CAMERA
                            // true with RECORD_AUDIO false gives false.
                            all &= Boolean.TRUE.equals(result.get(p));
                        }
                        emitter.onNext(all);
                        emitter.onComplete();
                    }));
            launcher.get(0).launch(asks.toArray(new String[0]));
        });
    }
}
