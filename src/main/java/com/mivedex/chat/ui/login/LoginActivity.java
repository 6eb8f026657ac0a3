package com.mivedex.chat.ui.login;

import com.mivedex.chat.base.InfoActivity;

/**
 * Content not rebuilt: shows the arguments it got.
 */
public class LoginActivity extends InfoActivity {
}
