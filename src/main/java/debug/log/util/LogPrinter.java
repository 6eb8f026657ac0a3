package debug.log.util;

import android.util.Log;

/**
 * 项目日志输出: 参数依次以空格拼接后写入 android.util.Log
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
