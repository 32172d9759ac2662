/*
 * Gives every Robolectric test a fresh FcmServer with game g1 backed by row. It also resets the
 * shared FcmController and points it at a new host activity, with a listener that records each
 * callback as "code message" in heard. Replies arrive off the main thread, so tests wait for them
 * with await, which sleeps and pumps the main looper in turn.
 */
package app.fcm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.m3839.union.fcm.UnionFcmParam;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.fcm.guard.verify.HttpClient;
import app.fcm.login.FcmController;
import app.fcm.platform.auth.internal.util.SdkUtils;
import fcmstub.FcmServer;
import sdk.fcm.internal.core.impl.manager.ActivityStack;

/** The game's side of a test: a host activity, params for game "g1" and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * Static so the server left by the previous test can be stopped before the next one binds.
     */
    protected static FcmServer server;
    protected final FcmController controller = FcmController.FcmControllerHolder.INSTANCE;
    protected final List<String> heard = new ArrayList<>();
    protected FcmServer.Game row = new FcmServer.Game();
    protected Activity game;

    @Before
    public void setUpGame() throws IOException {
        if (server != null) {
            server.stop();
        }
        server = new FcmServer();
        HttpClient.baseUrl = server.url();
        server.games.put("g1", row);
        // The controller and ActivityStack are singletons that outlive a test. Logging out,
        // clearing the stack and zeroing lastTime keep one test's state from reaching the next.
        controller.logout();
        ActivityStack.getInstance().activities.clear();
        SdkUtils.lastTime = 0;
        game = Robolectric.buildActivity(Activity.class).setup().get();
        controller.activity = game;
        controller.params = new UnionFcmParam();
        controller.params.gameId = "g1";
        controller.params.orientation = 1;
        controller.listener = (code, message) -> heard.add(code + " " + message);
    }

    /** Runs the main thread until done holds, while replies come in. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // Gives up after 400 rounds of 10 ms, about 4 seconds, without failing; the caller's next
        // assertion then reports the timeout.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Removes and returns the oldest activity start not yet read, or null when none is left, so
     * each call consumes one start.
     */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
