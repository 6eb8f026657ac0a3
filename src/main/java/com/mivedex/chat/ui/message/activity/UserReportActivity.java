package com.mivedex.chat.ui.message.activity;

import com.mivedex.chat.base.InfoActivity;

/**
 * Content not rebuilt: shows the arguments it got.
 */
public class UserReportActivity extends InfoActivity {
}
