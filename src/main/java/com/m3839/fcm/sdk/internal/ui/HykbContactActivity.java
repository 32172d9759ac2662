/*
 * Shows a screen telling the user to e-mail the address held by FcmManager to reset a time-lock or
 * youth-mode password, with the app's name in the subject. The layout and views are looked up by
 * resource name at run time. The address is coloured inside the text, and the close button is
 * handed to ContactCloseClickListener.
 */
package com.m3839.fcm.sdk.internal.ui;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import sdk.base.common.util.ViewFinder;
import sdk.fcm.internal.core.impl.listener.ContactCloseClickListener;
import sdk.fcm.internal.core.impl.manager.FcmManager;
import sdk.fcm.internal.core.impl.manager.OrientationManager;
import sdk.fcm.internal.core.impl.util.AppUtils;

public class HykbContactActivity extends HykbBaseActivity
{
    public ImageView closeButton;
    public TextView titleView;
    public TextView contentView;

    @Override
    public void onCreate(@Nullable Bundle bundle)
    {
        // The orientation is requested before super.onCreate so the window is built in it;
        // OrientationManager gets SCREEN_ORIENTATION_UNSPECIFIED as its second argument.
        setRequestedOrientation(OrientationManager.Holder.INSTANCE.getOrientation(this, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
        super.onCreate(bundle);
        setContentView(getResources().getIdentifier("hykb_activity_contact", "layout", getPackageName()));
        closeButton = (ImageView)ViewFinder.findView(this, getResources(), "btn_close", "id");
        titleView = (TextView)ViewFinder.findView(this, getResources(), "tv_title", "id");
        contentView = (TextView)ViewFinder.findView(this, getResources(), "tv_content", "id");
        titleView.setText("找回密码");
        String email = FcmManager.Holder.INSTANCE.getContactEmail();
        // Positional placeholders: %1$s takes the e-mail address and %2$s the app name.
        String text = String.format("若你需要重置时间锁或青少年模式的密码，请发送邮件至%1$s，主题命名为【%2$s+青少年模式密码重置】\n\n邮件中请您上传本人手持身份证和写有“仅用于青少年模式密码重置”纸张的照片，要求本人、身份证和纸张在同一照片中，且字迹清晰可辨。\n\n您的资料仅用于密码重置申诉，申诉不会泄露您的个人信息，并会尽快为您处理。",
            email, AppUtils.getAppName(this));
        SpannableString spannable = new SpannableString(text);
        // Highlight the contact e-mail address inside the text
        int start = text.indexOf(email);
        // The span runs from the first occurrence of the address for its length; for example,
        // start 30 and a 15-character address colour characters 30 to 44.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#23c268")), start, start + email.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setText(spannable);
        closeButton.setOnClickListener(new ContactCloseClickListener(this));
    }
}
