/*
 * Keeps the youth-mode switch and its password in the SDK's SharedPreferences and decides which
 * screen follows a login. isNight compares the current hour with a fixed 22-to-8 window.
 * openModeScreen combines that window with the stored switch to start either the offer dialog or
 * the night screen, and onNewModeClosed reuses it with the application context.
 * SdkUtils.appContext must be set before any prefs-backed method runs, because prefs() reads it on
 * every call.
 */
package sdk.fcm.internal.core.impl.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.m3839.fcm.sdk.internal.ui.HykbFcmDialogActivity;
import com.m3839.fcm.sdk.internal.ui.HykbNightModeActivity;

import java.util.Calendar;

import app.fcm.platform.auth.internal.util.SdkUtils;

/**
 * Youth-mode state, kept in the prefs, and the screen that follows a login.
 */
public class FcmManager {
    public String contactEmail;
    public String defaultPassword;

    public static class Holder {
        public static final FcmManager INSTANCE = new FcmManager();
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public int getNightStartHour() {
        return 22;
    }

    public int getNightEndHour() {
        return 8;
    }

    public boolean isNight() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The window wraps midnight, so the two bounds are joined with OR: hours 23 and 3 count as
        // night, hours 8 and 21 do not.
        return hour >= getNightStartHour() || hour < getNightEndHour();
    }

    private SharedPreferences prefs() {
        return SdkUtils.appContext.getSharedPreferences(SdkUtils.getPrefsName(), Context.MODE_PRIVATE);
    }

    public boolean isFcmOpen() {
        return prefs().getBoolean("fcm_open", false);
    }

    /**
     * The password set with the mode, else the game's default one.
     */
    public String getPassword() {
        return prefs().getString("fcm_password", defaultPassword);
    }

    public void setFcmOpen(boolean open, String password) {
        // Both keys are written in one edit. A null password removes the stored key under the
        // SharedPreferences rules, so getPassword falls back to defaultPassword afterwards.
        prefs().edit().putBoolean("fcm_open", open).putString("fcm_password", password).apply();
    }

    public void onNewModeClosed() {
        // Does nothing unless the mode is on and the hour is inside the night window.
        if (isFcmOpen() && isNight()) {
            openModeScreen(SdkUtils.appContext);
        }
    }

    /**
     * Mode off: the offer dialog; mode on at night: the night screen; else nothing.
     */
    public void openModeScreen(Context context) {
        boolean open = isFcmOpen();
        // The mode on by day is the only case that starts nothing.
        if (open && !isNight()) {
            return;
        }
        // Both extras carry the same value: true for the night screen, false for the offer dialog.
        // NEW_TASK is needed because the context may be the application context.
        context.startActivity(new Intent(context, open ? HykbNightModeActivity.class : HykbFcmDialogActivity.class)
                .putExtra("key_fcm_is_open", open)
                .putExtra("key_is_night_mode", open)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
