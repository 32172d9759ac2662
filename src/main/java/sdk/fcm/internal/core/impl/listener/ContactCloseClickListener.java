/*
 * Keeps a HykbContactActivity reference; any click on the view it is attached to finishes that
 * activity.
 */
package sdk.fcm.internal.core.impl.listener;

import android.view.View;

import com.m3839.fcm.sdk.internal.ui.HykbContactActivity;

/**
 * Closes the contact screen.
 */
public class ContactCloseClickListener implements View.OnClickListener {
    public final HykbContactActivity activity;

    public ContactCloseClickListener(HykbContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
