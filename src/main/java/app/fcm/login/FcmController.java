/*
 * Runs the game's real-name login flow. init checks the parameters, saves the game id, orientation
 * and a from_fcm flag to shared preferences, copies them into SdkUtils statics, and asks ApiClient
 * for the login status through a LoginCallback. The reply reaches handleResult through
 * ResultRunnable, which stores cachedResult first. handleResult then calls verify, shows a
 * LoginDialog, or starts an AuthClient login. activity and params must be set before init, verify
 * or handleResult, because activity is used without a null check and verify reads params
 * unchecked.
 */
package app.fcm.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import app.fcm.page.AntiAddictionController;

import com.m3839.union.fcm.UnionFcmListener;
import com.m3839.union.fcm.UnionFcmParam;
import com.m3839.union.fcm.UnionFcmUser;

import app.fcm.platform.auth.AuthClient;
import app.fcm.platform.auth.LoginConfig;
import app.fcm.platform.auth.internal.util.SdkUtils;
import app.fcm.guard.net.base.SdkLog;
import app.fcm.guard.verify.HttpClient;
import app.fcm.guard.verify.VerifyManager;
import app.fcm.guard.verify.VerifyTask;
import app.fcm.guard.session.SessionStore;
import app.fcm.guard.session.model.UserData;

import java.lang.reflect.InvocationTargetException;

public class FcmController {
    public Activity activity;
    public UnionFcmParam params;
    public UnionFcmListener listener;

    /**
     * handleResult sets this to false when it ends in verify or the login dialog, and back to true
     * just before it hands off to the AuthClient login.
     */
    public boolean loginInProgress = true;

    /**
     * ResultRunnable sets this before it calls handleResult. handleResult reads its validity on
     * the status 1 path, so it must never be null there.
     */
    public LoginResult cachedResult;

    /**
     * 延迟初始化，静态单例模式。
     */
    public static class FcmControllerHolder {
        public static final FcmController INSTANCE = new FcmController();
    }

    /**
     * Holds the dialog shown on the status 1 path when the verify shortcut does not apply.
     */
    public LoginDialog loginDialog;

    /**
     * 设置是否开启日志输出。
     */
    public void setLogEnabled(boolean isLogEnabled) {
        // Switches both log outputs together. handleResult later forces AuthClient debug mode on
        // anyway, whatever was passed here.
        SdkLog.enabled = isLogEnabled;
        AuthClient.AuthClientHolder.INSTANCE.setDebugMode(isLogEnabled);
    }

    /**
     * 初始化并请求登录状态。
     */
    public void init() {
        // When login is not enabled, only the error dialog is shown and the listener gets no
        // callback.
        if (!SdkUtils.isLoginEnabled(activity)) {
            new ErrorDialog().show(activity.getFragmentManager(), "com.fcm.sdk:ent.error");
            return;
        }

        // 前置检查
        if (params == null || TextUtils.isEmpty(params.getGameId())) {
            // The failure goes to the listener as code 10001 and nothing is saved, so a bad
            // parameter leaves the stored preferences unchanged.
            notifyError(10001, "Game ID must be not empty");
            return;
        }

        // 保存配置
        SharedPreferences.Editor fromFcmEditor = activity.getSharedPreferences(SdkUtils.getPrefsName(), Context.MODE_PRIVATE).edit();
        fromFcmEditor.putBoolean("from_fcm", true);
        fromFcmEditor.commit();

        SharedPreferences.Editor gameIdEditor = activity.getSharedPreferences(SdkUtils.getPrefsName(), Context.MODE_PRIVATE).edit();
        gameIdEditor.putString("gameId", params.getGameId());
        gameIdEditor.commit();

        SharedPreferences.Editor orientationEditor = activity.getSharedPreferences(SdkUtils.getPrefsName(), Context.MODE_PRIVATE).edit();
        orientationEditor.putInt("orientation", params.getOrientation());
        orientationEditor.commit();

        // These statics mirror the saved values for code that reads SdkUtils directly instead of
        // preferences.
        SdkUtils.appContext = activity.getApplicationContext();
        SdkUtils.gameId = params.getGameId();
        SdkUtils.orientation = params.getOrientation();

        // 通过反射初始化 HykbPlatform，类或方法不存在时忽略
        try {
            Class.forName("com.m3839.sdk.pay.HykbPlatform")
                    .getMethod("doInitForFcm", Activity.class, String.class, int.class)
                    .invoke(null, activity, params.getGameId(), params.getOrientation());
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }

        // 请求登录状态
        ApiClient.fetchLoginStatus(params.getGameId(), new LoginCallback(this));
    }

    /**
     * 发起验证
     */
    public void verify() {
        // Checks run in this order: a missing activity gives -1000; no network gives a toast and
        // 1009; an existing session returns the stored user at once; otherwise SdkUtils is
        // initialised and a VerifyTask request is sent. Each call replaces the manager's activity
        // and callback, so only the latest InitCallback gets the result.
        Activity currentActivity = activity;
        String gameId = params.getGameId();
        int orientation = params.getOrientation();
        InitCallback callback = new InitCallback(this);
        VerifyManager manager = VerifyManager.VerifyManagerHolder.INSTANCE;
        manager.activity = currentActivity;
        manager.callback = callback;
        // manager.activity was just assigned currentActivity, so this is in effect a null check on
        // the controller's activity.
        if (manager.activity == null) {
            callback.onError(-1000, "activity不能为空");
        } else if (!SdkUtils.isNetworkAvailable(currentActivity)) {
            SdkUtils.showToast(currentActivity, "网络异常，请检查网络");
            callback.onError(1009, "网络异常，请检查网络");
        } else if (manager.isLoggedIn()) {
            callback.onSuccess(SessionStore.SessionStoreHolder.INSTANCE.user);
        } else {
            SdkUtils.init(currentActivity, gameId, orientation);
            HttpClient.request(gameId, new VerifyTask(manager, currentActivity, callback));
        }
    }

    /**
     * 注销
     */
    public void logout() {
        // Resets state held in four singletons. This controller's own fields, such as
        // cachedResult, params and loginDialog, are left as they are.
        VerifyManager.VerifyManagerHolder.INSTANCE.verifying.set(false);
        SessionStore.SessionStoreHolder.INSTANCE.clear();
        AntiAddictionController.AntiAddictionHolder.INSTANCE.reset();
        AuthClient.AuthClientHolder.INSTANCE.release();
    }

    public UnionFcmUser getUser() {
        // Returns null when there is no session user. Otherwise it builds a new UnionFcmUser from
        // the four UserData fields on each call.
        UserData userData = SessionStore.SessionStoreHolder.INSTANCE.user;
        if (userData == null) {
            return null;
        }

        return new UnionFcmUser(userData.userId, userData.userName, userData.token, userData.status);
    }

    /**
     * 处理实名结果
     */
    public static void handleResult(FcmController controller, int status, String token, String content) {
        // Status 1 is the prompt path. Every other status goes to the AuthClient login below, with
        // token passed to LoginConfig.
        if (status == 1) {
            // 有效期内且记录值不为 3 时直接发起验证，否则显示弹窗。
            if (controller.cachedResult.getValidity() > 0) {
                // validity is in days and the start time is in seconds. Both bounds are multiplied
                // by 1000 to compare with milliseconds. Example: validity 7 and startTime
                // 1,000,000 give endTime 1,604,800, so verify is allowed while now is between
                // 1,000,000,000 ms and 1,604,800,000 ms.
                long startTime = SdkUtils.getStartTime(controller.activity);
                // 结束时间
                long endTime = controller.cachedResult.getValidity() * 86400L + startTime;
                long realTime = System.currentTimeMillis();
                // The records are split on the pipe character and the first entry is used as a
                // preference key. A string made only of separators splits to an empty array, and
                // the length check rejects it.
                String[] policyRecords = SdkUtils.getPolicyRecords(controller.activity).split("\\|");

                if (startTime > 0 && endTime * 1000 > realTime && startTime * 1000 < realTime && policyRecords.length > 0) {
                    String channel = policyRecords[0];
                    // Reads the int stored under that key, defaulting to 0. Only the value 3 sends
                    // the flow to the dialog.
                    int firstPicked = controller.activity.getSharedPreferences(SdkUtils.getPrefsName(), Context.MODE_PRIVATE).getInt(channel, 0);
                    if (firstPicked != 3) {
                        controller.verify();
                        controller.loginInProgress = false;
                        return;
                    }
                }
            }
            // 显示登录提示弹窗
            LoginDialog dialog = new LoginDialog();
            // The dialog gets its text through the "content" argument, which callers fill from
            // contentNet.
            Bundle bundle = new Bundle();
            bundle.putString("content", content);
            dialog.setArguments(bundle);
            controller.loginDialog = dialog;
            controller.loginDialog.show(controller.activity.getFragmentManager(), "com.fcm.sdk:login。policy");
            controller.loginInProgress = false;
            return;
        }

        // Set before the AuthClient login starts, so the flag stays true while that login is
        // pending.
        controller.loginInProgress = true;

        // 初始化LoginConfig信息，进行实名认证。
        LoginConfig loginConfig = new LoginConfig.LoginConfigBuilder()
                .setOrientation(controller.params.getOrientation())
                .setDefaultPassword(controller.params.getDefaultPassword())
                .setContact(controller.params.getContact())
                .setToken(token)
                .build();

        // Debug mode is forced on here, whatever setLogEnabled chose earlier.
        AuthClient.AuthClientHolder.INSTANCE.setDebugMode(true);
        AuthClient.AuthClientHolder.INSTANCE.login(controller.activity, loginConfig, new AuthCallback(controller));
    }

    /**
     * When no listener is set, the error is dropped.
     */
    public void notifyError(int code, String message) {
        if (listener != null) {
            listener.onFcm(code, message);
        }
    }
}
