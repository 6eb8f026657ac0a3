package com.mivedex.chat.ui.identity;

import com.mivedex.chat.base.InfoActivity;

/**
 * 内容未重建：显示收到的参数。
 */
public class IdentityCardActivity extends InfoActivity {
}
