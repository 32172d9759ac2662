/*
 * Reads the orientation stored under "orientation" in the SDK's prefs, giving def when none was
 * saved; FcmControllerTest shows init writing it.
 */
package sdk.fcm.internal.core.impl.manager;

import android.content.Context;

import app.fcm.platform.auth.internal.util.SdkUtils;

/**
 * The orientation that init() saved for the game.
 */
public class OrientationManager {
    public static class Holder {
        public static final OrientationManager INSTANCE = new OrientationManager();
    }

    public int getOrientation(Context context, int def) {
        return context.getSharedPreferences(SdkUtils.getPrefsName(), Context.MODE_PRIVATE).getInt("orientation", def);
    }
}
