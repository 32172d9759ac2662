package com.m3839.fcm.sdk.internal.ui;

import android.app.Activity;
import android.os.Bundle;

import sdk.fcm.internal.core.impl.manager.ActivityStack;

/**
 * Base of the SDK's screens: each is tracked in ActivityStack from create to destroy.
 */
public class HykbBaseActivity extends Activity
{
    /**
     * Added after super.onCreate and removed before super.onDestroy, so the stack holds only
     * screens between those calls.
     */
    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        ActivityStack.getInstance().activities.add(this);
    }

    @Override
    public void onDestroy()
    {
        ActivityStack.getInstance().activities.remove(this);
        super.onDestroy();
    }
}
