package app.fcm.platform.auth;

import android.app.Activity;

import app.fcm.guard.verify.HttpClient;
import app.fcm.guard.verify.VerifyManager;
import app.fcm.guard.verify.VerifyTask;
import app.fcm.login.AuthCallback;
import sdk.fcm.internal.core.impl.manager.FcmManager;
import sdk.fcm.internal.core.impl.util.AppUtils;

/**
 * Real-name login with the token of the login-status reply; used as the single instance in
 * AuthClientHolder.
 */
public class AuthClient {
    public boolean debugMode;
    public LoginConfig config;
    public AuthCallback callback;

    public static class AuthClientHolder {
        public static final AuthClient INSTANCE = new AuthClient();
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * The contact, password and orientation are copied into shared static state before the
     * request, so the mode screen has them.
     */
    public void login(final Activity activity, LoginConfig config, AuthCallback callback) {
        this.config = config;
        this.callback = callback;
        FcmManager.Holder.INSTANCE.contactEmail = config.contact;
        FcmManager.Holder.INSTANCE.defaultPassword = config.defaultPassword;
        AppUtils.screenOrientation = config.orientation;
        // The reply keeps the user like a verify reply, then the youth-mode screen opens.
        HttpClient.send("login/token", new VerifyTask(VerifyManager.VerifyManagerHolder.INSTANCE, activity, callback) {
            @Override
            public void onSuccess(String body) {
                // super stores the user and reports success first; an error reply opens no screen.
                super.onSuccess(body);
                FcmManager.Holder.INSTANCE.openModeScreen(activity);
            }
        }, "token", config.token);
    }

    /**
     * A request already sent keeps its own callback and still reports to it.
     */
    public void release() {
        config = null;
        callback = null;
    }
}
