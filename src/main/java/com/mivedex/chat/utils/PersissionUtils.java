package com.mivedex.chat.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.mivedex.chat.utils.rxpermission.RxPermissions;

import java.util.List;

import me.weyye.hipermission.PermissionItem;

/**
 * 按 PermissionItem 列表申请权限，结果交给 setOnPermissionInter 设置的回调：
 * 每个权限 onGuarantee / onDeny，全部授予 onFinish，否则 onClose。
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
