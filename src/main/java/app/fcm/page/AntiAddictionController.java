/*
 * Sends the heartbeat with the config kept from start. Each reply may bring a notice card, which
 * replaces any shown one, and a beforeStart count that restarts the shared HeartbeatController.
 * Each tick updates the card, and at zero the card closes and the same config is sent again, so
 * heartbeats repeat for as long as replies carry a positive beforeStart.
 */
package app.fcm.page;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import app.fcm.guard.session.SessionStore;
import app.fcm.guard.verify.HttpClient;
import app.fcm.login.FcmController;

/**
 * Runs the heartbeat after a login: shows the notice card and counts down to the next request;
 * used as the single instance in AntiAddictionHolder.
 */
public class AntiAddictionController implements HeartbeatController.HeartbeatCallback {
    public final HeartbeatController heartbeat = HeartbeatController.HeartbeatHolder.INSTANCE;
    public SdkConfig config;
    public CardView card;

    public static class AntiAddictionHolder {
        public static final AntiAddictionController INSTANCE = new AntiAddictionController();
    }

    /**
     * The config is kept so onHeartbeat can resend it when a countdown ends.
     */
    public void start(SdkConfig config) {
        this.config = config;
        HttpClient.send("heartbeat", new ResponseCallback(config), "gameId", config.gameId, "token", config.token);
    }

    public void handleResponse(String response) throws JSONException {
        JSONObject reply = new JSONObject(response);
        JSONObject cardJson = reply.optJSONObject("card");
        Activity activity = FcmController.FcmControllerHolder.INSTANCE.activity;
        // The card is shown only if the reply has one and the controller has an activity;
        // otherwise only the countdown part runs.
        if (cardJson != null && activity != null) {
            closeCard();
            card = new CardView();
            card.data = new CardData(cardJson);
            card.show(activity.getFragmentManager(), "com.fcm.sdk:card");
        }
        int beforeStart = reply.optInt("beforeStart");
        // With beforeStart 30, any running countdown is stopped, remaining becomes 30 and one tick
        // task is posted; a value of 0 or less starts nothing.
        if (beforeStart > 0) {
            heartbeat.stop();
            heartbeat.remaining = beforeStart;
            heartbeat.callback = this;
            heartbeat.finished = false;
            heartbeat.active = true;
            TimerHandler.handler.post(heartbeat.tickTask);
        }
    }

    public void onHeartbeat(boolean isStart, int remaining) {
        if (card != null) {
            card.showRemaining(remaining);
        }
        // At 0 or below, the card closes and a new heartbeat request goes out with the same
        // config.
        if (remaining <= 0) {
            closeCard();
            start(config);
        }
    }

    /**
     * Drops the session user and stops the countdown, but keeps config and any card.
     */
    public void clearState() {
        SessionStore.SessionStoreHolder.INSTANCE.clear();
        heartbeat.stop();
    }

    /**
     * Stops the countdown, closes the card and forgets config, but leaves the session user.
     */
    public void reset() {
        heartbeat.stop();
        closeCard();
        config = null;
    }

    private void closeCard() {
        if (card != null) {
            // dismissAllowingStateLoss also works after the activity has saved its state.
            card.dismissAllowingStateLoss();
            card = null;
        }
    }
}
