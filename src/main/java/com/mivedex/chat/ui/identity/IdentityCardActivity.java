package com.mivedex.chat.ui.identity;

import com.mivedex.chat.base.InfoActivity;

/**
 * Content not rebuilt: shows the arguments it got.
 */
public class IdentityCardActivity extends InfoActivity {
}
