/*
 * On a tap on the password page, drops rapid repeats, then resets SdkUtils.lastTime and hides the
 * wrong-password tip.
 */
package app.fcm.platform.auth.internal.ui;

import android.view.View;

import com.m3839.fcm.sdk.internal.ui.HykbPasswordActivity;

import app.fcm.platform.auth.internal.util.SdkUtils;

/**
 * 处理密码页点击事件。
 */
public class PasswordClickListener implements View.OnClickListener {
    public final HykbPasswordActivity activity;

    public PasswordClickListener(HykbPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (SdkUtils.isRapidClick()) {
            return;
        }

        // 重置时间
        SdkUtils.lastTime = 0L;
        // 密码输入错误提示的消失
        HykbPasswordActivity.getTipView(activity).setVisibility(View.INVISIBLE);
    }
}
