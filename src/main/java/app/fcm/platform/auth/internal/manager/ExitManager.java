package app.fcm.platform.auth.internal.manager;

import android.os.Process;

import sdk.fcm.internal.core.impl.manager.ActivityStack;

/**
 * Ends the game: closes every tracked screen, then the process.
 */
public class ExitManager {
    private static final ExitManager INSTANCE = new ExitManager();

    public static ExitManager getInstance() {
        return INSTANCE;
    }

    /**
     * Screens close first; killProcess on its own pid does not return, so nothing after it runs.
     */
    public void exit() {
        ActivityStack.getInstance().finishAllExcept(null);
        Process.killProcess(Process.myPid());
    }
}
