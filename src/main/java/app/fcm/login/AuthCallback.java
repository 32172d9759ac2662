package app.fcm.login;

import app.fcm.guard.session.model.UserData;

/**
 * What AuthClient.login reports to; a success also ends the real-name login.
 */
public class AuthCallback extends InitCallback {
    public AuthCallback(FcmController controller) {
        super(controller);
    }

    /**
     * Clears loginInProgress before super reports success, so the game's listener sees the login
     * as ended.
     */
    @Override
    public void onSuccess(UserData user) {
        controller.loginInProgress = false;
        super.onSuccess(user);
    }
}
