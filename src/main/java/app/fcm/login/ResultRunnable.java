/*
 * Turns a login-status reply into a LoginResult and routes it. Code 1000 stores the result on the
 * controller and calls handleResult; any other code reports code and message through notifyError.
 * callback is cast to LoginCallback, so any other ApiCallback type fails here.
 */
package app.fcm.login;

import org.json.JSONObject;

public final class ResultRunnable implements Runnable {
    public final JSONObject response;
    public final int code;
    public final ApiClient.ApiCallback callback;
    public final String message;

    public ResultRunnable(JSONObject response, int code, ApiClient.ApiCallback callback, String message) {
        this.response = response;
        this.code = code;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {

        LoginResult result;
        // With code 1000 and no response, status is 0, so in non-forced mode handleResult goes
        // straight to the AuthClient login with a null token.
        if (response == null) {
            // 处理获取错误
            result = new LoginResult();
        } else {
            // 获取到结果
            int status = response.optInt("status");
            // The opt methods return 0 or an empty string for missing keys, so a partial reply
            // still builds a result.
            String content = response.optString("content");
            int validity = response.optInt("validity");
            String contentNet = response.optString("contentNet");
            result = new LoginResult(status, content, contentNet, validity);
        }

        if (code == 1000) {
            // 登录成功
            if (null != callback) {
                LoginCallback loginCallback = (LoginCallback) callback;
                loginCallback.controller.cachedResult = result;

                // Mode 1 forces the status 1 path whatever the server status is. handleResult
                // takes (status, token, content), so result.content is passed as the token and
                // contentNet becomes the dialog text.
                if (loginCallback.controller.params.getMode() == 1) {
                    // 强制弹窗
                    FcmController.handleResult(loginCallback.controller, 1, result.content, result.contentNet);
                } else {
                    // 非强制模式，使用返回的状态
                    FcmController.handleResult(loginCallback.controller, result.status, result.content, result.contentNet);
                }
            }

        } else {
            // 登录失败
            if (null != callback) {
                ((LoginCallback) callback).controller.notifyError(code, message);
            }
        }
    }
}
