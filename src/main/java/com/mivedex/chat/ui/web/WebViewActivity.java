package com.mivedex.chat.ui.web;

import com.mivedex.chat.base.InfoActivity;

/**
 * 网页页面（未重建）：显示收到的标题 "title" 和地址 "url"。
 */
public class WebViewActivity extends InfoActivity {
}
