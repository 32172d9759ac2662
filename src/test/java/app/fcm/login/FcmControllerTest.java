/*
 * Tests FcmController's init, verify, logout and log switch against FcmServer through the base
 * class's recording listener. Assertions look at heard, the order of paths in server.requests, the
 * SDK prefs and the dialogs and screens shown.
 */
package app.fcm.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.m3839.fcm.sdk.internal.ui.HykbFcmDialogActivity;
import com.m3839.union.fcm.UnionFcmUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import java.util.Map;

import app.fcm.SdkTestBase;
import app.fcm.guard.net.base.SdkLog;
import app.fcm.guard.verify.VerifyManager;
import app.fcm.page.AntiAddictionController;
import app.fcm.platform.auth.AuthClient;
import app.fcm.platform.auth.internal.util.SdkUtils;

public class FcmControllerTest extends SdkTestBase {
    /**
     * Everything in the SDK prefs file, so a test can assert that nothing was written.
     */
    private Map<String, ?> prefs() {
        return game.getSharedPreferences(SdkUtils.getPrefsName(), 0).getAll();
    }

    private boolean policyShown() {
        // The policy dialog is found by its fragment tag, so await can poll for it.
        return game.getFragmentManager().findFragmentByTag("com.fcm.sdk:login。policy") != null;
    }

    @Test
    public void initChecksLoginSwitchAndGameIdBeforeSaving() throws Exception {
        // The meta-data flag fcm_login_enabled set to false makes init show the error fragment and
        // save nothing.
        Bundle off = new Bundle();
        off.putBoolean("fcm_login_enabled", false);
        game.getApplicationInfo().metaData = off;
        controller.init();
        ShadowLooper.idleMainLooper();
        assertNotNull(game.getFragmentManager().findFragmentByTag("com.fcm.sdk:ent.error"));
        assertTrue(prefs().isEmpty());

        // With the meta-data gone, init reaches the game ID check: an empty ID reports code 10001
        // at once, saves nothing and sends no request.
        game.getApplicationInfo().metaData = null;
        controller.params.gameId = "";
        controller.init();
        assertEquals("10001 Game ID must be not empty", heard.get(0));
        assertTrue(prefs().isEmpty());
        assertTrue(server.requests.isEmpty());

        controller.params.gameId = "g1";
        controller.params.orientation = 0;
        controller.init();
        // With a valid ID, init saves gameId, from_fcm and the orientation, then sends
        // login/status first.
        assertEquals(Map.of("gameId", "g1", "from_fcm", true, "orientation", 0), prefs());
        await(() -> !server.requests.isEmpty());
        assertEquals("login/status", server.requests.get(0));
    }

    @Test
    public void loginStatusErrorReachesListener() throws Exception {
        // A game ID missing from the server's table makes it reply 2001, and the controller passes
        // that code and message to the listener.
        controller.params.gameId = "unknown";
        controller.init();
        await(() -> !heard.isEmpty());
        assertEquals("2001 游戏不存在", heard.get(0));
    }

    @Test
    public void policyDialogAgreeVerifiesAndLaterInitSkipsIt() throws Exception {
        // With mode 1 and a policy text from the server, init shows the policy dialog instead of
        // logging in straight away.
        row.policy = "隐私政策";
        row.validity = 7;
        controller.params.mode = 1;
        controller.init();
        await(this::policyShown);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("隐私政策", shadowOf(dialog).getMessage());
        // Agreeing leads to a verify and then the heartbeat, and it records the start time and a
        // policy_g1 record.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> server.requests.contains("heartbeat"));
        assertEquals("1000 登录成功", heard.get(0));
        assertTrue(SdkUtils.getStartTime(game) > 0);
        assertEquals("policy_g1", SdkUtils.getPolicyRecords(game));

        // a later init within validity, status 1 from the server, verifies with no dialog
        controller.logout();
        // loginDialog is cleared here so the later assertNull proves the second init made no new
        // dialog.
        controller.loginDialog = null;
        controller.params.mode = 0;
        row.status = 1;
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // sent marks where this init's requests begin, so only its own two paths are compared.
        int sent = server.requests.size();
        controller.init();
        await(() -> heard.size() > 1);
        assertEquals("1000 登录成功", heard.get(1));
        assertNull(controller.loginDialog);
        assertEquals("[login/status, verify]", server.requests.subList(sent, sent + 2).toString());
    }

    @Test
    public void verifyChecksActivityNetworkAndStoredUser() throws Exception {
        assertNull(controller.getUser());
        // Two calls in a row still send one verify request and report success once, which is
        // checked after the looper settles.
        controller.verify();
        controller.verify();
        await(() -> !heard.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals("[1000 登录成功]", heard.toString());
        assertEquals(1, server.requests.stream().filter("verify"::equals).count());
        UnionFcmUser user = controller.getUser();
        assertEquals("g1-u1 玩家1 g1-t1", user.getUserId() + " " + user.getUserName() + " " + user.getToken());

        // a stored user succeeds at once
        controller.verify();
        assertEquals("1000 登录成功", heard.get(1));

        // Without an active network, verify fails with 1009 and shows a toast.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        controller.verify();
        assertEquals("1009 网络异常，请检查网络", heard.get(2));
        assertEquals("网络异常，请检查网络", ShadowToast.getTextOfLatestToast());

        // The network is still off here, so getting -1000 rather than 1009 shows the activity is
        // checked first.
        controller.activity = null;
        controller.verify();
        assertEquals("-1000 activity不能为空", heard.get(3));
    }

    @Test
    public void realNameLoginKeepsUserAndOpensYouthModeDialog() throws Exception {
        controller.init();
        await(() -> server.requests.contains("heartbeat"));
        assertEquals("1000 登录成功", heard.get(0));
        // With the row's default status 0, init goes from status to token login and then the
        // heartbeat, with no verify.
        assertEquals("[login/status, login/token, heartbeat]", server.requests.toString());
        assertFalse(controller.loginInProgress);
        assertEquals("g1-t1", controller.getUser().getToken());
        // With the mode off in the fresh prefs, the screen started after login is the offer
        // dialog.
        assertEquals(HykbFcmDialogActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void logoutClearsLoginState() throws Exception {
        AntiAddictionController anti = AntiAddictionController.AntiAddictionHolder.INSTANCE;
        // A beforeStart and a card make the heartbeat reply show a card, so the test can wait
        // until one is up before logging out.
        row.beforeStart = 60;
        row.card = "{\"content\":\"c\"}";
        controller.init();
        await(() -> anti.card != null);
        // verifying is set here so the test can prove that logout resets it.
        VerifyManager.VerifyManagerHolder.INSTANCE.verifying.set(true);
        controller.logout();
        assertFalse(VerifyManager.VerifyManagerHolder.INSTANCE.verifying.get());
        assertNull(controller.getUser());
        assertNull(anti.card);
        assertFalse(anti.heartbeat.active);
        assertNull(AuthClient.AuthClientHolder.INSTANCE.config);
        assertNull(AuthClient.AuthClientHolder.INSTANCE.callback);
    }

    @Test
    public void setLogEnabledSetsSdkLogAndDebugMode() {
        // One call sets both SdkLog.enabled and the auth client's debugMode.
        controller.setLogEnabled(true);
        assertTrue(SdkLog.enabled && AuthClient.AuthClientHolder.INSTANCE.debugMode);
        controller.setLogEnabled(false);
        assertFalse(SdkLog.enabled || AuthClient.AuthClientHolder.INSTANCE.debugMode);
    }
}
