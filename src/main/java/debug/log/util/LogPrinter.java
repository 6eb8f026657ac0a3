package debug.log.util;

import android.util.Log;

/**
 * Project log output: the arguments are joined in order with spaces and written to android.util.Log
 */
public class LogPrinter {
    private static final String TAG = "chat";

    public static void d(Object... msg) {
        Log.d(TAG, join(msg));
    }

    public static void i(Object... msg) {
        Log.i(TAG, join(msg));
    }

    private static String join(Object... msg) {
        StringBuilder sb = new StringBuilder();
        for (Object o : msg) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(o);
        }
        return sb.toString();
    }
}
