package com.mivedex.chat.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.mivedex.chat.utils.rxpermission.RxPermissions;

import java.util.List;

import me.weyye.hipermission.PermissionItem;

/**
 * Requests the permissions of a PermissionItem list and hands the results to the callback set with setOnPermissionInter:
 * onGuarantee / onDeny for each permission, onFinish when all are granted, otherwise onClose.
 */
public class PersissionUtils {
    private static PermissionInter sInter;

    public static void setOnPermissionInter(PermissionInter inter) {
        sInter = inter;
    }

    public static void setPermissionList(Context context, List<PermissionItem> items) {
        PermissionInter inter = sInter;
        String[] perms = new String[items.size()];
        for (int i = 0; i < perms.length; i++) {
            perms[i] = items.get(i).Permission;
        }
        new RxPermissions((FragmentActivity) context).request(perms).subscribe(granted -> {
            if (inter == null) return;
            for (String p : perms) {
                if (ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_GRANTED) inter.onGuarantee();
                else inter.onDeny();
            }
            if (granted) inter.onFinish();
            else inter.onClose();
        });
    }
}
