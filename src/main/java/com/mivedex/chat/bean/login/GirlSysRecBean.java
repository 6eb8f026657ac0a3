package com.mivedex.chat.bean.login;

/**
 * Reply of SET_SYS_REC; callers only check success.
 */
public class GirlSysRecBean {
}
