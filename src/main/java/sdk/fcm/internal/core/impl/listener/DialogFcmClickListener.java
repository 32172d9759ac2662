/*
 * On a click, starts HykbFcmNewModeActivity from the dialog activity with three extras.
 * key_fcm_new and key_fcm_close_all_pre are set to true, and key_fcm_is_open carries FcmManager's
 * isFcmOpen state read at click time. The dialog is not finished here.
 */
package sdk.fcm.internal.core.impl.listener;

import android.content.Intent;
import android.view.View;

import com.m3839.fcm.sdk.internal.ui.HykbFcmDialogActivity;
import com.m3839.fcm.sdk.internal.ui.HykbFcmNewModeActivity;

import sdk.fcm.internal.core.impl.manager.FcmManager;

/**
 * "进入青少年模式": opens the new youth-mode screen, which closes the dialog.
 */
public class DialogFcmClickListener implements View.OnClickListener {
    public final HykbFcmDialogActivity activity;

    public DialogFcmClickListener(HykbFcmDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, HykbFcmNewModeActivity.class)
                .putExtra("key_fcm_new", true)
                .putExtra("key_fcm_close_all_pre", true)
                .putExtra("key_fcm_is_open", FcmManager.Holder.INSTANCE.isFcmOpen()));
    }
}
