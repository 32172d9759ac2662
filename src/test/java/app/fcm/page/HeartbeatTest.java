/*
 * Tests the heartbeat and its notice card: the card texts and countdown, the repeat after the
 * countdown, stopping, which link clicks open a URL, and when ResponseCallback clears the stored
 * user. show passes a reply straight to handleResponse without the server and idles the looper so
 * the card is drawn.
 */
package app.fcm.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.fcm.SdkTestBase;
import app.fcm.guard.net.base.SdkLog;
import app.fcm.guard.session.SessionStore;
import app.fcm.guard.session.model.UserData;
import app.fcm.platform.auth.internal.util.SdkUtils;

public class HeartbeatTest extends SdkTestBase {
    /**
     * The items have https URLs and the link has an ftp one; cardClicksOpenValidUrlsOnly expects
     * the link to open nothing.
     */
    private static final String CARD = "{\"content\":\"休息一下\",\"items\":[{\"text\":\"一\",\"url\":\"https://a.test/1\"},"
            + "{\"text\":\"二\",\"url\":\"https://a.test/2\"}],\"link\":{\"text\":\"链接\",\"url\":\"ftp://a.test/l\"}}";
    private final AntiAddictionController anti = AntiAddictionController.AntiAddictionHolder.INSTANCE;

    private TextView view(String name) {
        return anti.card.getView().findViewById(game.getResources().getIdentifier(name, "id", game.getPackageName()));
    }

    private long heartbeats() {
        return server.requests.stream().filter("heartbeat"::equals).count();
    }

    private void show(String card) throws Exception {
        anti.handleResponse("{\"card\":" + card + "}");
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void cardCountsDownThenHeartbeatRepeatsUntilStopped() throws Exception {
        // The countdown starts from beforeStart, here 2, as the tv_time text shows.
        row.beforeStart = 2;
        row.card = CARD;
        controller.init();
        await(() -> anti.card != null && anti.card.timeView != null);
        assertEquals("休息一下", view("tv_content").getText().toString());
        assertEquals("一二链接", "" + view("tv_item1").getText() + view("tv_item2").getText() + view("tv_link").getText());
        assertEquals("2秒后可进入游戏", view("tv_time").getText().toString());

        CardView first = anti.card;
        // After the clock moves 1 second, the test waits for the second heartbeat and a new card.
        // The first card must by then be removing or detached.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        await(() -> heartbeats() == 2 && anti.card != null && anti.card != first);
        assertTrue(first.isRemoving() || !first.isAdded());
        // After stop, 5 more looper seconds and a short real wait bring no third heartbeat.
        anti.heartbeat.stop();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Thread.sleep(200);
        assertEquals(2, heartbeats());
    }

    @Test
    public void cardClicksOpenValidUrlsOnly() throws Exception {
        show(CARD);
        // The ftp link starts nothing, while the https item starts an ACTION_VIEW intent with its
        // URL.
        view("tv_link").performClick();
        assertNull(nextStarted());
        view("tv_item2").performClick();
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://a.test/2", intent.getDataString());

        // Each show replaces the card, so item1 is clicked on a fresh one.
        show(CARD);
        view("tv_item1").performClick();
        assertEquals("https://a.test/1", nextStarted().getDataString());

        // With only one item, item2 has no URL and opens nothing; the link's https URL opens even
        // though it has no text.
        show("{\"items\":[{\"url\":\"https://a.test/1\"}],\"link\":{\"url\":\"https://a.test/l\"}}");
        view("tv_item2").performClick();
        assertNull(nextStarted());
        view("tv_link").performClick();
        assertEquals("https://a.test/l", nextStarted().getDataString());
    }

    @Test
    public void responseCallbackClearsStateOnlyWithoutNetwork() {
        // Logging is on and a user is stored, so the test can see whether the callback logs and
        // whether it clears the user.
        SdkLog.enabled = true;
        SdkUtils.appContext = game;
        SessionStore.SessionStoreHolder.INSTANCE.user = new UserData();
        ResponseCallback callback = new ResponseCallback(null);
        // A server error, an empty body and a non-JSON body all leave the user in place, and at
        // least one logs an errorMessage= line under the tag response.
        callback.onError(500, "busy");
        callback.onSuccess("");
        callback.onSuccess("not json");
        assertNotNull(SessionStore.SessionStoreHolder.INSTANCE.user);
        assertTrue(ShadowLog.getLogsForTag("response").stream().anyMatch(l -> l.msg.startsWith("errorMessage=")));

        // Only once the network is gone does onError clear the stored user.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        callback.onError(-1, "offline");
        assertNull(SessionStore.SessionStoreHolder.INSTANCE.user);
    }
}
