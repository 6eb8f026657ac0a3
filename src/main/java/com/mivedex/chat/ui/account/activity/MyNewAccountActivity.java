package com.mivedex.chat.ui.account.activity;

import com.mivedex.chat.base.InfoActivity;

/**
 * Content not rebuilt: shows the arguments it got.
 */
public class MyNewAccountActivity extends InfoActivity {
}
