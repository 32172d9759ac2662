/*
 * GETs login/status with the game id. A code-1000 reply's result is parsed and given to a
 * ResultRunnable with code 1000; any other reply goes with its code, message and a null object.
 */
package app.fcm.login;

import org.json.JSONException;
import org.json.JSONObject;

import app.fcm.guard.net.base.ResponseListener;
import app.fcm.guard.verify.HttpClient;

/**
 * Requests the login status; the reply reaches the callback through a ResultRunnable on the main
 * thread.
 */
public class ApiClient {
    /**
     * ApiCallback declares no methods; LoginCallback implements it.
     */
    public interface ApiCallback {
    }

    public static void fetchLoginStatus(String gameId, final ApiCallback callback) {
        HttpClient.send("login/status", new ResponseListener() {
            @Override
            public void onSuccess(String body) {
                try {
                    // run() is called directly, since HttpClient already delivers on the main
                    // thread.
                    new ResultRunnable(new JSONObject(body), 1000, callback, "").run();
                } catch (JSONException e) {
                    onError(-1, e.getMessage());
                }
            }

            @Override
            public void onError(int code, String message) {
                new ResultRunnable(null, code, callback, message).run();
            }
        }, "gameId", gameId);
    }
}
