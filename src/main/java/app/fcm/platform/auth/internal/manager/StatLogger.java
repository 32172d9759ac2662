package app.fcm.platform.auth.internal.manager;

import android.util.Log;

import app.fcm.platform.auth.AuthClient;

/**
 * Stand-in for the analytics service, which cannot be had here: it only writes each event to the
 * log in debug mode. Used as the single instance in StatLoggerHolder.
 */
public class StatLogger {
    public static class StatLoggerHolder {
        public static final StatLogger INSTANCE = new StatLogger();
    }

    /**
     * Reads debugMode from the AuthClient instance at each call; otherwise events are dropped.
     */
    public void log(int event, String name) {
        if (AuthClient.AuthClientHolder.INSTANCE.debugMode) {
            Log.d("FcmStat", event + " " + name);
        }
    }
}
