package com.mivedex.chat.ui.me.activity;

import com.mivedex.chat.base.InfoActivity;

/**
 * Content not rebuilt: shows the arguments it got.
 */
public class SystemSettingActivity extends InfoActivity {
}
