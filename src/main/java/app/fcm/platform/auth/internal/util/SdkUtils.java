/*
 * Static helpers around Android services. init must run first, so that gameId, orientation and
 * appContext hold the game's values. The prefs helpers read the same "hykb_fcm_sdk" preferences
 * that LoginDialog writes.
 */
package app.fcm.platform.auth.internal.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.webkit.URLUtil;
import android.widget.Toast;

/**
 * Shared helpers and the static copies of the game's settings.
 */
public class SdkUtils {
    public static Context appContext;
    public static String gameId;
    public static int orientation;

    // 上次点击时间
    public static long lastTime;

    public static void init(Activity activity, String gameId, int orientation) {
        // Only the application context is kept, not the activity itself.
        SdkUtils.appContext = activity.getApplicationContext();
        SdkUtils.gameId = gameId;
        SdkUtils.orientation = orientation;
    }

    /**
     * The host app turns login off with the boolean meta-data "fcm_login_enabled".
     */
    public static boolean isLoginEnabled(Activity activity) {
        Bundle metaData = activity.getApplicationInfo().metaData;
        // A missing meta-data bundle or a missing key both mean enabled; only an explicit false
        // turns login off.
        return metaData == null || metaData.getBoolean("fcm_login_enabled", true);
    }

    public static String getPrefsName() {
        return "hykb_fcm_sdk";
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo returns null with no network, which counts as unavailable.
        return info != null && info.isConnected();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static long getStartTime(Activity activity) {
        // The value is in seconds as LoginDialog stores it; 0 means no agreement has been
        // recorded.
        return activity.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).getLong("start_time", 0);
    }

    public static String getPolicyRecords(Activity activity) {
        // "" means no policy record.
        return activity.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).getString("policy_records", "");
    }

    public static boolean isValidUrl(String url) {
        return URLUtil.isNetworkUrl(url);
    }

    /**
     * A click within 500 ms of the last one is rapid.
     */
    public static boolean isRapidClick() {
        long now = System.currentTimeMillis();
        // With lastTime 1000 and now 1400, the gap of 400 is rapid. lastTime is updated even on a
        // rapid click, so clicks every 400 ms stay rapid. The first call is compared with 0, so it
        // is not rapid.
        boolean rapid = now - lastTime < 500;
        lastTime = now;
        return rapid;
    }
}
