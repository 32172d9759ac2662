/*
 * Static screen helpers: a dp-to-pixel conversion, the app's label, and screenOrientation, which
 * stays -1 until something sets it.
 */
package sdk.fcm.internal.core.impl.util;

import android.content.Context;

/**
 * Screen helpers; screenOrientation is the login's orientation (0 landscape, 1 portrait).
 */
public class AppUtils {
    public static int screenOrientation = -1;

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 is 4.5, plus 0.5 gives
        // 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
