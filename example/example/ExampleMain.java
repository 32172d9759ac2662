/*
 * Drives a login from start to finish: GameActivity fills the shared FcmController's activity,
 * params and listener, then calls init(). The test sets the row values, builds the activity, waits
 * for a dialog and presses its positive button. It then waits until the server has recorded a
 * heartbeat request and prints each stage it reaches.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.m3839.union.fcm.UnionFcmParam;
import com.m3839.union.fcm.UnionFcmUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.fcm.SdkTestBase;
import app.fcm.login.FcmController;

/**
 * The README's example, run under Robolectric against the stand-in server: a game's activity logs
 * in, and the player agrees to the policy dialog.
 */
public class ExampleMain extends SdkTestBase {
    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            // Every part of the SDK uses this one FcmController instance, so the fields set here
            // are what init() and the listener work from.
            FcmController fcm = FcmController.FcmControllerHolder.INSTANCE;
            fcm.activity = this;
            fcm.params = new UnionFcmParam();
            fcm.params.gameId = "g1";
            fcm.params.orientation = 1;
            fcm.listener = (code, message) -> {
                UnionFcmUser user = fcm.getUser();
                System.out.println("listener: " + code + " " + message + (user == null ? ""
                        : ", user " + user.getUserId() + " " + user.getUserName() + " token " + user.getToken()));
            };
            // init() comes after the fields above, since the params must be filled before it runs.
            fcm.init();
        }
    }

    @Test
    public void run() throws Exception {
        row.status = 1;
        row.policy = "请阅读并同意《隐私政策》";
        row.validity = 7;
        Robolectric.buildActivity(GameActivity.class).setup();
        await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("dialog: " + shadowOf(dialog).getMessage() + " -> the player agrees");
        // The positive button is the agree step; in LoginDialog it saves the start time and the
        // policy record, then calls verify.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // InitCallback.onSuccess starts AntiAddictionController, which sends the heartbeat
        // request, so its arrival means the login has succeeded.
        await(() -> server.requests.contains("heartbeat"));
        Intent screen = nextStarted();
        System.out.println("server asked: " + server.requests + "; screen opened: " + (screen == null ? "none" : screen.getComponent()));
    }
}
