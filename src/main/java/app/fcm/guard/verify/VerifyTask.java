/*
 * Parses the result into UserData, stores it in SessionStore, clears the manager's verifying flag
 * and passes the user to the callback. An unparseable body becomes onError(-1, message).
 */
package app.fcm.guard.verify;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import app.fcm.guard.net.base.ResponseListener;
import app.fcm.guard.session.SessionStore;
import app.fcm.guard.session.model.UserData;
import app.fcm.login.InitCallback;

/**
 * Handles a reply that carries the user: keeps it in the session and reports to the callback.
 */
public class VerifyTask implements ResponseListener {
    public final VerifyManager manager;
    public final Activity activity;
    public final InitCallback callback;

    public VerifyTask(VerifyManager manager, Activity activity, InitCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String body) {
        UserData user;
        try {
            user = UserData.from(new JSONObject(body));
        } catch (JSONException e) {
            // Going through onError means the verifying flag is still cleared on a parse failure.
            onError(-1, e.getMessage());
            return;
        }
        SessionStore.SessionStoreHolder.INSTANCE.user = user;
        // Clearing the flag before the callback lets a verify started from the callback pass
        // HttpClient.request's check.
        manager.verifying.set(false);
        callback.onSuccess(user);
    }

    @Override
    public void onError(int code, String msg) {
        manager.verifying.set(false);
        callback.onError(code, msg);
    }
}
