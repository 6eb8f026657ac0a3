/*
 * A confirm dialog set up through chained setters that each return the dialog, then shown with
 * showDialog. Both buttons dismiss first and then call the listener if one is set.
 */
package com.mivedex.chat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivedex.chat.R;

/**
 * Common confirm dialog: title, optional content, left (cancel) and right (OK) buttons; a button click first closes, then calls back
 */
public class CommonDialog extends Dialog {
    private final TextView tvTitle, tvContent, tvLeft, tvRight;
    private DialogClickListener listener;

    public interface DialogClickListener {
        void rightClick();

        void leftClick();
    }

    public CommonDialog(Context context) {
        // The style and layout come from app resources. The views are looked up once here, so the
        // setters work even before the dialog is shown.
        super(context, R.style.Common_Dialog);
        setContentView(R.layout.dialog_common);
        tvTitle = findViewById(R.id.tv_common_title);
        tvContent = findViewById(R.id.tv_common_content);
        tvLeft = findViewById(R.id.tv_common_left);
        tvRight = findViewById(R.id.tv_common_right);
        tvLeft.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.leftClick();
        });
        tvRight.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.rightClick();
        });
    }

    public static CommonDialog newInstance(Context context) {
        return new CommonDialog(context);
    }

    /**
     * A String overload, separate from Dialog.setTitle(CharSequence). It writes the layout's title
     * view, not the window title, and returns the dialog for chaining.
     */
    public CommonDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public CommonDialog setContent(String content) {
        tvContent.setText(content);
        // Null or empty content hides the view, so the title stands alone.
        tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        return this;
    }

    public CommonDialog setLeftText(String text) {
        tvLeft.setText(text);
        return this;
    }

    public CommonDialog setClickListen(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Skips show when the dialog is already visible, so repeated calls do not show it again.
     */
    public void showDialog() {
        if (!isShowing()) show();
    }
}
