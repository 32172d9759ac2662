/*
 * Shows the youth-mode screen in one of three states chosen from intent extras. When the mode is
 * on by day, it offers to change the password or turn the mode off. When the mode is on at night,
 * it shows a reminder with hours from FcmManager and offers to quit the game or turn the mode off.
 * When the mode is off, it offers to turn it on. The orientation from OrientationManager picks the
 * layout and, in landscape, the margins and button size. exitMode finishes the screen and, for a
 * new-mode screen, notifies FcmManager once. The static accessors expose exitMode and two flags to
 * code holding the activity.
 */
package com.m3839.fcm.sdk.internal.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sdk.base.common.util.ViewFinder;
import sdk.fcm.internal.core.impl.listener.ModeCloseClickListener;
import sdk.fcm.internal.core.impl.listener.ModeCloseFcmClickListener;
import app.fcm.platform.auth.internal.ui.ModeClickListener;
import sdk.fcm.internal.core.impl.manager.FcmManager;
import sdk.fcm.internal.core.impl.manager.OrientationManager;
import sdk.fcm.internal.core.impl.util.AppUtils;

public class HykbFcmModeActivity extends HykbBaseActivity
{
    public ImageView closeButton;
    public TextView titleView;
    public TextView contentView;
    public TextView openFcmButton;
    public TextView closeFcmButton;
    /**
     * Flags from the launching intent's extras, each false when its extra is missing.
     */
    public boolean fcmOpen;
    public boolean nightMode;
    public boolean isNewFcm;
    public boolean closeAllPre;
    /**
     * Kept so adjustContentMargins and the button sizing can read the orientation after onCreate.
     */
    public int orientation;

    public static void callExitMode(HykbFcmModeActivity activity)
    {
        activity.exitMode();
    }

    public static boolean isFcmOpen(HykbFcmModeActivity activity)
    {
        return activity.fcmOpen;
    }

    public static boolean isNightMode(HykbFcmModeActivity activity)
    {
        return activity.nightMode;
    }

    /**
     * Works only in landscape, setting 80dp left and right, 36dp top and 0 bottom. It casts to
     * LinearLayout.LayoutParams, so tv_content's parent in the landscape layout must be a
     * LinearLayout.
     */
    public void adjustContentMargins()
    {
        if(orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        {
            LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams)contentView.getLayoutParams();
            layoutparams.setMargins(AppUtils.dpToPx(this, 80F), AppUtils.dpToPx(this, 36F), AppUtils.dpToPx(this, 80F), 0);
            contentView.setLayoutParams(layoutparams);
        }
    }

    /**
     * isNewFcm is cleared after notifying, so a second call (for example back, then close)
     * finishes again but does not call onNewModeClosed twice.
     */
    public final void exitMode()
    {
        finish();
        if(isNewFcm)
        {
            FcmManager.Holder.INSTANCE.onNewModeClosed();
            isNewFcm = false;
        }
    }

    @Override
    public void onBackPressed()
    {
        exitMode();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle)
    {
        orientation = OrientationManager.Holder.INSTANCE.getOrientation(this, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        setRequestedOrientation(orientation);
        super.onCreate(bundle);
        if(orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        {
            setContentView(getResources().getIdentifier("hykb_activity_fcm_mode_land", "layout", getPackageName()));
        } else
        {
            setContentView(getResources().getIdentifier("hykb_activity_fcm_mode", "layout", getPackageName()));
        }
        // All four extras are read before any view is filled; missing extras default to false,
        // which selects the mode-off state.
        fcmOpen = getIntent().getBooleanExtra("key_fcm_is_open", false);
        nightMode = getIntent().getBooleanExtra("key_is_night_mode", false);
        isNewFcm = getIntent().getBooleanExtra("key_fcm_new", false);
        closeAllPre = getIntent().getBooleanExtra("key_fcm_close_all_pre", false);
        closeButton = (ImageView)ViewFinder.findView(this, getResources(), "btn_close", "id");
        titleView = (TextView)ViewFinder.findView(this, getResources(), "tv_title", "id");
        contentView = (TextView)ViewFinder.findView(this, getResources(), "tv_content", "id");
        openFcmButton = (TextView)ViewFinder.findView(this, getResources(), "tv_open_fcm", "id");
        closeFcmButton = (TextView)ViewFinder.findView(this, getResources(), "tv_close_fcm", "id");
        // fcmOpen without nightMode is the day state and fcmOpen with nightMode is the night
        // state. Without fcmOpen the off state is shown whatever nightMode is.
        if(fcmOpen && !nightMode)
        {
            titleView.setText("青少年模式开启");
            adjustContentMargins();
            contentView.setText("开启青少年模式后，将自动开启时间锁，时间锁为周五、周六、周日及法定节假日20:00-21:00可以进入游戏，其余时间无法进入游戏。");
            openFcmButton.setText("修改密码");
            closeFcmButton.setText("关闭青少年模式");
            closeFcmButton.setVisibility(View.VISIBLE);
        } else
        if(fcmOpen)
        {
            adjustContentMargins();
            titleView.setText("夜间模式提醒");
            // Hours come from FcmManager; for example, start 22 and end 8 read "晚上22时至次日早上8时".
            contentView.setText(String.format("为呵护青少年健康成长，在青少年模式下，晚上%1$s时至次日早上%2$s时，无法进入游戏。",
                FcmManager.Holder.INSTANCE.getNightStartHour(), FcmManager.Holder.INSTANCE.getNightEndHour()));
            openFcmButton.setText("退出游戏");
            closeFcmButton.setText("关闭青少年模式");
            closeFcmButton.setVisibility(View.VISIBLE);
        } else
        {
            titleView.setText("青少年模式");
            contentView.setText("为呵护未成年人健康成长，游戏内特别推出青少年模式，该模式下可限制游戏时长等，请监护人主动选择，并设置监护密码。\n\n开启青少年模式后，将自动开启时间锁，时间锁为周五、周六、周日及法定节假日20:00-21:00可以进入游戏，其余时间无法进入游戏。\n\n开启青少年模式，需先设置独立密码，如忘记密码可通过申诉重置密码。");
            // In landscape the single remaining button gets a fixed 224x40dp size, centred
            // and without weight, since the close-mode button is hidden.
            if(orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.dpToPx(this, 224F), AppUtils.dpToPx(this, 40F));
                params.gravity = Gravity.CENTER;
                params.weight = 0.0F;
                openFcmButton.setLayoutParams(params);
            }
            openFcmButton.setText("开启青少年模式");
            closeFcmButton.setVisibility(View.GONE);
        }
        // Close-button visibility depends only on nightMode, not on which state was shown; for
        // example, fcmOpen false with nightMode true shows the off text with no close button.
        if(nightMode)
        {
            closeButton.setVisibility(View.GONE);
        } else
        {
            closeButton.setVisibility(View.VISIBLE);
        }
        // Listeners are attached in every state, including to closeFcmButton when it is GONE.
        closeButton.setOnClickListener(new ModeCloseClickListener(this));
        openFcmButton.setOnClickListener(new ModeClickListener(this));
        closeFcmButton.setOnClickListener(new ModeCloseFcmClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // In night mode the back key is swallowed
        return (!nightMode || event.getKeyCode() != KeyEvent.KEYCODE_BACK) && super.onKeyDown(keyCode, event);
    }
}
