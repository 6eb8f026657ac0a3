/*
 * Converts dp to pixels with the system display density and reads a context's screen width in
 * pixels.
 */
package com.mivedex.chat.utils;

import android.content.Context;
import android.content.res.Resources;

public class PUtil {

    public static int dip2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which is
        // 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
