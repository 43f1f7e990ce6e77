/*
 * Static wrappers that pass a tag and message straight to android.util.Log at info, debug, warn or
 * error level, adding no filtering or formatting.
 */
package unnamed;

import android.util.Log;

/**
 * The app's log calls, written to android.util.Log.
 */
public final class Logger {
    private Logger() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
