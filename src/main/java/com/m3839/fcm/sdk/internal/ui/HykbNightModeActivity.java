/*
 * Youth-mode screen variant that requests OrientationManager's orientation, then leaves all setup,
 * including the night-mode extra, to HykbFcmModeActivity.
 */
package com.m3839.fcm.sdk.internal.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;

import sdk.fcm.internal.core.impl.manager.OrientationManager;

public class HykbNightModeActivity extends HykbFcmModeActivity
{
    @Override
    public void onCreate(@Nullable Bundle bundle)
    {
        setRequestedOrientation(OrientationManager.Holder.INSTANCE.getOrientation(this, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
        super.onCreate(bundle);
    }
}
