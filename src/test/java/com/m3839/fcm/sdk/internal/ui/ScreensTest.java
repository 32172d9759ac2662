/*
 * Tests the youth-mode screens by building them with Robolectric and clicking their views. It
 * covers the offer dialog, the mode screen in its three states, the new-mode screen, the password
 * screen's set, confirm, modify and close flows, the night screen and the contact screen. One
 * screen leads to the next through a started intent, which nextStarted reads and open builds.
 * Before each test the mode is switched off in the prefs.
 */
package com.m3839.fcm.sdk.internal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import app.fcm.SdkTestBase;
import app.fcm.platform.auth.internal.util.SdkUtils;
import sdk.fcm.internal.core.impl.manager.FcmManager;
import sdk.fcm.internal.core.impl.util.AppUtils;

public class ScreensTest extends SdkTestBase {
    private final FcmManager fcm = FcmManager.Holder.INSTANCE;

    @Before
    public void setUpScreens() {
        // FcmManager reads its prefs through SdkUtils.appContext, so it must be set before
        // setFcmOpen.
        SdkUtils.appContext = game.getApplicationContext();
        fcm.setFcmOpen(false, null);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Each flag becomes a true boolean extra, the form the screens read key_fcm_is_open and the
     * others in.
     */
    private static <T extends Activity> T open(Class<T> type, String... flags) {
        Intent intent = new Intent();
        for (String flag : flags) {
            intent.putExtra(flag, true);
        }
        return open(type, intent);
    }

    private static TextView view(Activity activity, String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static String startedType() {
        return nextStarted().getStringExtra("type");
    }

    /**
     * Picks an offset that makes the local hour 23: at UTC hour 14 the offset is 9 hours, and 14 +
     * 9 = 23, inside the 22-to-8 night window.
     */
    private static void toNight() {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(new SimpleTimeZone((23 - utcHour) * 3600000, "night"));
    }

    @After
    public void restoreTimeZone() {
        // Passing null returns to the system zone, so toNight does not leak into later tests.
        TimeZone.setDefault(null);
    }

    @Test
    public void dialogPicksLayoutKeepsBackAndOpensNewMode() {
        // screenOrientation is read when the dialog is built: 0 gives a root 480 dp wide, 1 gives
        // 300 dp.
        AppUtils.screenOrientation = 0;
        HykbFcmDialogActivity land = open(HykbFcmDialogActivity.class);
        AppUtils.screenOrientation = 1;
        HykbFcmDialogActivity portrait = open(HykbFcmDialogActivity.class);
        View root = ((ViewGroup) land.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(AppUtils.dpToPx(land, 480), root.getLayoutParams().width);
        root = ((ViewGroup) portrait.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(AppUtils.dpToPx(land, 300), root.getLayoutParams().width);

        // The know button finishes the dialog, but back does not.
        portrait.knowButton.performClick();
        assertTrue(portrait.isFinishing());
        pressBack(land);
        assertFalse(land.isFinishing());
        // The mode button starts the new-mode screen with the mode off; once that screen is up,
        // the dialog is finishing.
        land.fcmButton.performClick();
        Intent intent = nextStarted();
        assertEquals(HykbFcmNewModeActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getBooleanExtra("key_fcm_is_open", true));
        HykbFcmNewModeActivity newMode = open(HykbFcmNewModeActivity.class, intent);
        assertTrue(land.isFinishing());
        assertFalse(newMode.isFinishing());
    }

    @Test
    public void modeScreenButtonsFollowTheState() {
        HykbFcmModeActivity offer = open(HykbFcmModeActivity.class);
        // With no extras the screen offers the mode: close is hidden and the open button starts
        // the password screen to set a password.
        assertEquals(View.GONE, offer.closeFcmButton.getVisibility());
        offer.openFcmButton.performClick();
        assertEquals("set_password", startedType());

        HykbFcmModeActivity on = open(HykbFcmModeActivity.class, "key_fcm_is_open");
        assertEquals("青少年模式开启", on.titleView.getText().toString());
        SdkUtils.lastTime = 0;
        on.openFcmButton.performClick();
        assertEquals("modify_password", startedType());
        on.closeFcmButton.performClick();
        assertEquals("close_password", startedType());
        on.onBackPressed();
        assertTrue(on.isFinishing());

        // In night mode the open button finishes this screen and the earlier offer screen, and
        // kills the process.
        HykbFcmModeActivity night = open(HykbFcmModeActivity.class, "key_fcm_is_open", "key_is_night_mode");
        SdkUtils.lastTime = 0;
        night.openFcmButton.performClick();
        assertTrue(night.isFinishing() && offer.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void closingNewModeAtNightOpensNightScreenOnce() {
        fcm.setFcmOpen(true, "1234");
        toNight();
        // With the mode on at night, both the close button and back are used, yet exactly one
        // night screen is started.
        HykbFcmModeActivity newMode = open(HykbFcmNewModeActivity.class, "key_fcm_new");
        newMode.closeButton.performClick();
        newMode.onBackPressed();
        assertEquals(HykbNightModeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
    }

    @Test
    public void passwordSetConfirmModifyAndClose() {
        HykbPasswordActivity set = open(HykbPasswordActivity.class, new Intent().putExtra("type", "set_password"));
        // set_password passes the typed password on in the password extra, and that intent is
        // opened as the confirm step.
        set.passwordView.setText("1234");
        view(set, "tv_button").performClick();
        Intent intent = nextStarted();
        assertEquals("1234", intent.getStringExtra("password"));

        HykbPasswordActivity confirm = open(HykbPasswordActivity.class, intent);
        // A mismatch shows the tip, and clicking the field hides it again, keeping its space. The
        // matching entry turns the mode on and finishes the screen.
        confirm.passwordView.setText("9999");
        view(confirm, "tv_button").performClick();
        assertEquals(View.VISIBLE, confirm.tipView.getVisibility());
        confirm.passwordView.performClick();
        assertEquals(View.INVISIBLE, confirm.tipView.getVisibility());
        confirm.passwordView.setText("1234");
        view(confirm, "tv_button").performClick();
        assertTrue(fcm.isFcmOpen() && confirm.isFinishing());

        // modify checks the current password, 1234 from the confirm step: a wrong one shows the
        // tip, the right one starts set_password.
        HykbPasswordActivity modify = open(HykbPasswordActivity.class, new Intent().putExtra("type", "modify_password"));
        modify.passwordView.setText("0000");
        view(modify, "tv_button").performClick();
        assertEquals(View.VISIBLE, modify.tipView.getVisibility());
        modify.passwordView.setText("1234");
        view(modify, "tv_button").performClick();
        assertEquals("set_password", startedType());

        // close with the right password turns the mode off, and the forget link opens the contact
        // screen.
        HykbPasswordActivity close = open(HykbPasswordActivity.class, new Intent().putExtra("type", "close_password"));
        close.passwordView.setText("1234");
        view(close, "tv_button").performClick();
        assertFalse(fcm.isFcmOpen());
        view(close, "tv_forget").performClick();
        assertEquals(HykbContactActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void nightScreenAfterRealNameLoginCannotBeLeft() throws Exception {
        // With the mode on at night, a real-name login ends on the night screen; its close button
        // is hidden and back does not finish it.
        fcm.setFcmOpen(true, "1234");
        toNight();
        controller.init();
        await(() -> !heard.isEmpty());
        Intent intent = nextStarted();
        assertEquals(HykbNightModeActivity.class.getName(), intent.getComponent().getClassName());
        HykbNightModeActivity night = open(HykbNightModeActivity.class, intent);
        assertTrue(night.contentView.getText().toString().contains("晚上22时至次日早上8时"));
        assertEquals(View.GONE, night.closeButton.getVisibility());
        pressBack(night);
        assertFalse(night.isFinishing());
    }

    @Test
    public void contactScreenHighlightsTheGamesEmail() throws Exception {
        // The contact address comes from the params at init, and the contact screen colours it.
        controller.params.contact = "help@a.test";
        controller.init();
        await(() -> !heard.isEmpty());
        HykbContactActivity contact = open(HykbContactActivity.class);
        assertEquals("找回密码", contact.titleView.getText().toString());
        Spanned text = (Spanned) contact.contentView.getText();
        int at = text.toString().indexOf("help@a.test");
        ForegroundColorSpan span = text.getSpans(at, at, ForegroundColorSpan.class)[0];
        assertEquals(0xff23c268, span.getForegroundColor());
        assertEquals(at + 11, text.getSpanEnd(span));
        assertTrue(text.toString().contains("【FcmSdk+"));
        contact.closeButton.performClick();
        assertTrue(contact.isFinishing());
    }
}
