package com.mivedex.chat.ui.login;

import com.mivedex.chat.base.InfoActivity;

/**
 * 内容未重建：显示收到的参数。
 */
public class LoginActivity extends InfoActivity {
}
