/*
 * Shared verify state. The verifying flag limits HttpClient.request to one verify at a time, and
 * isLoggedIn reads SessionStore's user rather than any state of its own.
 */
package app.fcm.guard.verify;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicBoolean;

import app.fcm.guard.session.SessionStore;
import app.fcm.login.InitCallback;

/**
 * Verify state; used as the single instance in VerifyManagerHolder.
 */
public class VerifyManager {
    public Activity activity;
    public InitCallback callback;

    // 验证请求进行中
    public final AtomicBoolean verifying = new AtomicBoolean(false);

    public static class VerifyManagerHolder {
        public static final VerifyManager INSTANCE = new VerifyManager();
    }

    public boolean isLoggedIn() {
        return SessionStore.SessionStoreHolder.INSTANCE.user != null;
    }
}
