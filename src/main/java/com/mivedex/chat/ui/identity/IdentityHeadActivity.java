/*
 * Static toActivity opens this screen from the supplied context without extras; the rest comes
 * from InfoActivity.
 */
package com.mivedex.chat.ui.identity;

import android.content.Context;
import android.content.Intent;

import com.mivedex.chat.base.InfoActivity;

/**
 * Avatar verification (not rebuilt)
 */
public class IdentityHeadActivity extends InfoActivity {
    public static void toActivity(Context context) {
        context.startActivity(new Intent(context, IdentityHeadActivity.class));
    }
}
