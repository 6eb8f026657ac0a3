package com.mivedex.chat.ui.redPack;

import com.mivedex.chat.base.InfoActivity;

/**
 * Content not rebuilt: shows the arguments it got.
 */
public class EveryRedPackActivity extends InfoActivity {
}
