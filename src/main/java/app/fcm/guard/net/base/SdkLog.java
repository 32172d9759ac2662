/*
 * Both methods pass to android.util.Log only while the static enabled flag is true, at debug and
 * info level respectively.
 */
package app.fcm.guard.net.base;

import android.util.Log;

/**
 * SDK log output, written only while enabled.
 */
public class SdkLog {
    public static boolean enabled;

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }
}
