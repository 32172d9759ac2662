package com.m3839.fcm.sdk.internal.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.widget.TextView;

import sdk.base.common.util.ViewFinder;
import sdk.fcm.internal.core.impl.listener.DialogFcmClickListener;
import app.fcm.platform.auth.internal.ui.FinishClickListener;
import sdk.fcm.internal.core.impl.util.AppUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class HykbFcmDialogActivity extends HykbBaseActivity
{
    public TextView contentView;
    public TextView fcmButton;
    public TextView knowButton;

    /**
     * Asks the framework, through reflection on hidden APIs, whether this activity's theme is
     * translucent or floating. Any reflection failure gives false.
     */
    public final boolean isTranslucentWindow()
    {
        boolean translucent = false;
        try {
            // Reads the platform's internal Window styleable array by reflection and resolves
            // those attributes against this activity's theme.
            TypedArray styledAttributes = obtainStyledAttributes((int[])Class.forName("com.android.internal.R$styleable").getField("Window").get(null));
            Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            method.setAccessible(true);
            // The method is static, so it is invoked with a null receiver; the result is unboxed
            // into the local flag.
            translucent = (Boolean)method.invoke(null, styledAttributes);
            // The TypedArray is recycled only on success, after the check has read it.
            styledAttributes.recycle();
            method.setAccessible(false);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return translucent;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle)
    {
        // On API 26 a translucent or floating activity gets an unspecified orientation
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentWindow()) {
            try
            {
                // Writes through Activity's private mActivityInfo, where the manifest orientation
                // is kept. This must happen before super.onCreate, which performs the API 26
                // check.
                Field field = Activity.class.getDeclaredField("mActivityInfo");
                field.setAccessible(true);
                ((ActivityInfo)field.get(this)).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                field.setAccessible(false);
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
        }
        super.onCreate(bundle);
        // Only an exact SCREEN_ORIENTATION_LANDSCAPE picks the landscape layout; any other value,
        // sensor landscape included, gets the default layout.
        if (AppUtils.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        {
            setContentView(getResources().getIdentifier("hykb_activity_fcm_dialog_land", "layout", getPackageName()));
        } else
        {
            setContentView(getResources().getIdentifier("hykb_activity_fcm_dialog", "layout", getPackageName()));
        }
        contentView = (TextView)ViewFinder.findView(this, getResources(), "tv_content", "id");
        fcmButton = (TextView)ViewFinder.findView(this, getResources(), "tv_fcm", "id");
        knowButton = (TextView)ViewFinder.findView(this, getResources(), "tv_know", "id");
        contentView.setText("为呵护未成年人健康成长，游戏内特别推出青少年模式，该模式下仅周五、周六、周日及法定节假日20:00-21:00可以进入游戏，请监护人主动选择，并设置监护密码。");
        fcmButton.setText("进入青少年模式（监护人选择）>");
        knowButton.setText("我知道了");
        fcmButton.setOnClickListener(new DialogFcmClickListener(this));
        knowButton.setOnClickListener(new FinishClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Keys are not passed on to the default handling, so back does not close the dialog
        return false;
    }

    /**
     * Every orientation request, from this class or elsewhere, is dropped under the same condition
     * as onCreate; isTranslucentWindow is re-evaluated by reflection on each call.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation)
    {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O || !isTranslucentWindow())
        {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

}
