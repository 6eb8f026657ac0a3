package com.mivedex.chat.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Immersive status bar: content extends under the transparent status bar, with white or black status bar text
 */
public class StatusBarUtils {

    public static void setWindowStatusFullWithWhiteFont(Activity activity) {
        setFull(activity, false);
    }

    public static void setWindowStatusFullWithBlackFont(Activity activity) {
        setFull(activity, true);
    }

    private static void setFull(Activity activity, boolean blackFont) {
        Window window = activity.getWindow();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (blackFont) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
