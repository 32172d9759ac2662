/*
 * Handles the mode page button, whose action depends on the youth-mode state. Open with night mode
 * exits the game, open alone starts password modification, and closed starts password setup. Taps
 * that come too quickly after the last one, as judged by SdkUtils.isRapidClick, are dropped.
 */
package app.fcm.platform.auth.internal.ui;

import android.view.View;

import com.m3839.fcm.sdk.internal.ui.HykbFcmModeActivity;
import com.m3839.fcm.sdk.internal.ui.HykbPasswordActivity;

import app.fcm.platform.auth.internal.manager.ExitManager;
import app.fcm.platform.auth.internal.manager.StatLogger;
import app.fcm.platform.auth.internal.util.SdkUtils;

/**
 * 处理点击修改密码或结束游戏按钮后发生的事。
 */
public class ModeClickListener implements View.OnClickListener {
    public final HykbFcmModeActivity activity;

    public ModeClickListener(HykbFcmModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (SdkUtils.isRapidClick()) {
            return;
        }

        // 根据青少年模式的状态判断点击按钮后的行为。
        if (HykbFcmModeActivity.isFcmOpen(activity) && HykbFcmModeActivity.isNightMode(activity)) {
            // The exit stat is logged before ExitManager is asked to exit.
            StatLogger.StatLoggerHolder.INSTANCE.log(1000, "exit game");

            // 退出游戏
            ExitManager.getInstance().exit();

        } else if (HykbFcmModeActivity.isFcmOpen(activity)) {
            // 修改密码
            HykbPasswordActivity.start(activity, "modify_password", "修改密码", "请输入当前密码",
                    "下一步", "");

        } else {
            // 设置密码，进入密码页面
            HykbPasswordActivity.start(activity, "set_password", "设置密码", "启动青少年模式，需先设置独立密码",
                    "下一步", "");

        }
    }
}
