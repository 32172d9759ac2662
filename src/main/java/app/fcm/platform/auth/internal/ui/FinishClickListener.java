/*
 * On a tap, records stat event 1004 with the label "know" and then closes the dialog activity.
 */
package app.fcm.platform.auth.internal.ui;

import android.view.View;

import com.m3839.fcm.sdk.internal.ui.HykbFcmDialogActivity;

import app.fcm.platform.auth.internal.manager.StatLogger;

/**
 * 处理点击完成按钮后发生的事。
 */
public class FinishClickListener implements View.OnClickListener {
    public final HykbFcmDialogActivity activity;

    public FinishClickListener(HykbFcmDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatLogger.StatLoggerHolder.INSTANCE.log(1004, "know");

        activity.finish();
    }
}
