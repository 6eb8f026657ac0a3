package com.mivedex.chat.utils;

/**
 * Callbacks of the permission request flow (PersissionUtils)
 */
public interface PermissionInter {
    /** 用户未全部授予就结束了申请 */
    void onClose();

    /** 某个权限被拒绝 */
    void onDeny();

    /** 流程结束，全部权限已授予 */
    void onFinish();

    /** 某个权限已授予 */
    void onGuarantee();
}
