/*
 * Builds a non-cancelable dialog in code with a spinner and an optional message, and dismisses it.
 * Showing first closes the current one, so only one dialog is referenced at a time.
 */
package com.mivedex.chat.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog (only one shown at a time)
 */
public class LoadingDialogUtil {
    private static LoadingDialogUtil instance;
    private Dialog dialog;

    public static synchronized LoadingDialogUtil getInstance() {
        if (instance == null) instance = new LoadingDialogUtil();
        return instance;
    }

    public void showLoadingDialog(Context context) {
        showLoadingDialog(context, null);
    }

    public void showLoadingDialog(Context context, String msg) {
        // Without this close, the previous dialog would stay on screen with no reference left to
        // dismiss it.
        closeLoadingDialog();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 20 dp at the system density, for example 60 px at density 3.0.
        int p = PUtil.dip2px(20);
        layout.setPadding(p, p, p, p);
        layout.addView(new ProgressBar(context));
        if (msg != null) {
            TextView tv = new TextView(context);
            tv.setText(msg);
            layout.addView(tv);
        }
        dialog = new Dialog(context);
        // Back presses and outside taps cannot close it, so closeLoadingDialog must be called.
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        dialog.show();
    }

    public void closeLoadingDialog() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        // Cleared even when the dialog is not showing, so a repeated close does nothing.
        dialog = null;
    }

    public void closeCallMsgDialog() {
        closeLoadingDialog();
    }
}
