package app.fcm.login;

/**
 * Carries the controller to the login-status reply.
 */
public class LoginCallback implements ApiClient.ApiCallback {
    /**
     * Kept so the login-status reply can reach the same controller.
     */
    public final FcmController controller;

    public LoginCallback(FcmController controller) {
        this.controller = controller;
    }
}
