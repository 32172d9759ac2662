/*
 * Forwards each click to HykbFcmModeActivity.callExitMode with the activity given at construction,
 * so the click itself holds no state beyond that reference.
 */
package sdk.fcm.internal.core.impl.listener;

import android.view.View;

import com.m3839.fcm.sdk.internal.ui.HykbFcmModeActivity;

/**
 * The close button of the youth-mode screen.
 */
public class ModeCloseClickListener implements View.OnClickListener {
    public final HykbFcmModeActivity activity;

    public ModeCloseClickListener(HykbFcmModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HykbFcmModeActivity.callExitMode(activity);
    }
}
