/*
 * Passes login-status responses to the AntiAddictionController singleton. Non-empty bodies go to
 * handleResponse. Errors are logged, and an error while the device is offline also clears the
 * controller's state. The SdkConfig constructor argument is not used.
 */
package app.fcm.page;

import android.text.TextUtils;

import app.common.text.util.TextBuilder;
import app.fcm.platform.auth.internal.util.SdkUtils;
import app.fcm.guard.net.base.ResponseListener;
import app.fcm.guard.net.base.SdkLog;

public class ResponseCallback implements ResponseListener {

    public ResponseCallback(SdkConfig sdkConfig) {

    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // 无网络时清空登录态。
        if (!SdkUtils.isNetworkAvailable(SdkUtils.appContext)) {
            AntiAddictionController.AntiAddictionHolder.INSTANCE.clearState();
        }
        SdkLog.log("response", "error-" + errorCode + ",errorMessage=" + errorMessage);
    }

    @Override
    public void onSuccess(String response) {
        // Any exception from handleResponse is caught and only logged, so it does not reach the
        // caller that delivered the response.
        try {
            SdkLog.log("response", response);
            if (TextUtils.isEmpty(response)) {
                return;
            }

            AntiAddictionController.AntiAddictionHolder.INSTANCE.handleResponse(response);
        } catch (Exception e) {
            SdkLog.log("response", TextBuilder.start("errorMessage=").append(e.getMessage()).toString());
        }
    }
}
