package app.fcm.login;

import app.fcm.guard.session.model.UserData;
import app.fcm.page.AntiAddictionController;
import app.fcm.page.SdkConfig;

/**
 * Ends a login: success tells the game (1000) and starts the heartbeat; errors go to the listener.
 */
public class InitCallback {
    public final FcmController controller;

    public InitCallback(FcmController controller) {
        this.controller = controller;
    }

    /**
     * Errors reach the game's listener unchanged.
     */
    public void onError(int code, String message) {
        controller.notifyError(code, message);
    }

    /**
     * Success goes to the game as code 1000, then the heartbeat starts with the user's token.
     */
    public void onSuccess(UserData user) {
        controller.notifyError(1000, "登录成功");
        AntiAddictionController.AntiAddictionHolder.INSTANCE.start(new SdkConfig(controller.params.getGameId(), user.token));
    }
}
