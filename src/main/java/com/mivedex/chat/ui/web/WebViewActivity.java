package com.mivedex.chat.ui.web;

import com.mivedex.chat.base.InfoActivity;

/**
 * Web page screen (not rebuilt): shows the title "title" and the address "url" it got.
 */
public class WebViewActivity extends InfoActivity {
}
