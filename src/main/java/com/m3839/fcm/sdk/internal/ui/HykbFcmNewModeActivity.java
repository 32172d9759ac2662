/*
 * Youth-mode screen that, when the key_fcm_close_all_pre extra is true, finishes every activity
 * ActivityStack tracks except this class.
 */
package com.m3839.fcm.sdk.internal.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;

import sdk.fcm.internal.core.impl.manager.ActivityStack;
import sdk.fcm.internal.core.impl.manager.OrientationManager;

public class HykbFcmNewModeActivity extends HykbFcmModeActivity
{
    @Override
    public void onCreate(@Nullable Bundle bundle)
    {
        setRequestedOrientation(OrientationManager.Holder.INSTANCE.getOrientation(this, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
        super.onCreate(bundle);
        // closeAllPre is set inside super.onCreate, so this check must come after that call.
        if(closeAllPre)
        {
            ActivityStack.getInstance().finishAllExcept(HykbFcmNewModeActivity.class);
        }
    }
}
