/*
 * Opens HykbPasswordActivity of type close_password on each click, from the youth-mode activity
 * held since construction; ScreensTest shows a correct password there turns the mode off.
 */
package sdk.fcm.internal.core.impl.listener;

import android.view.View;

import com.m3839.fcm.sdk.internal.ui.HykbFcmModeActivity;
import com.m3839.fcm.sdk.internal.ui.HykbPasswordActivity;

/**
 * "关闭青少年模式": the password screen that turns the mode off.
 */
public class ModeCloseFcmClickListener implements View.OnClickListener {
    public final HykbFcmModeActivity activity;

    public ModeCloseFcmClickListener(HykbFcmModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The first argument is the type the password screen reads to choose its action, the one
        // ScreensTest's startedType returns.
        HykbPasswordActivity.start(activity, "close_password", "关闭青少年模式", "请输入密码", "确定", "");
    }
}
