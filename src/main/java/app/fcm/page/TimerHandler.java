package app.fcm.page;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts to the main thread: the countdown ticks and the server's replies.
 */
public class TimerHandler {
    /**
     * Bound to the main looper when the class loads, so posts from any thread run on the main
     * thread.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
