package app.fcm.guard.session;

import app.fcm.guard.session.model.UserData;

/**
 * Holds the logged-in user; used as the single instance in SessionStoreHolder.
 */
public class SessionStore {
    /**
     * Null means logged out; VerifyManager.isLoggedIn reads this field.
     */
    public UserData user;

    public static class SessionStoreHolder {
        public static final SessionStore INSTANCE = new SessionStore();
    }

    /**
     * Only drops the user; heartbeat and other state are left as they are.
     */
    public void clear() {
        user = null;
    }
}
