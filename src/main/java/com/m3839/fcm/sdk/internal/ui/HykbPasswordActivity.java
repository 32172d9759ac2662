/*
 * One activity class serves every step of the youth-mode password flow, chosen by the "type"
 * extra. Each step that leads on starts a new instance with the next type and finishes itself. The
 * final step changes FcmManager's mode state and closes all tracked screens.
 */
package com.m3839.fcm.sdk.internal.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.fcm.platform.auth.internal.ui.PasswordClickListener;
import sdk.base.common.util.ViewFinder;
import sdk.fcm.internal.core.impl.manager.ActivityStack;
import sdk.fcm.internal.core.impl.manager.FcmManager;
import sdk.fcm.internal.core.impl.manager.OrientationManager;

/**
 * Password screen of the youth mode. Types: "set_password" (a new password), "confirm_password"
 * (the new one again, carried in "password"; a match turns the mode on), "modify_password" (the
 * current one, then the set step) and "close_password" (the current one turns the mode off).
 */
public class HykbPasswordActivity extends HykbBaseActivity implements View.OnClickListener
{
    public TextView tipView;
    public EditText passwordView;
    public String type;
    public String password;

    /**
     * Every step is started here; password carries the first entry into the confirm step and is
     * empty otherwise.
     */
    public static void start(Activity activity, String type, String title, String tip, String button, String password)
    {
        activity.startActivity(new Intent(activity, HykbPasswordActivity.class).putExtra("type", type)
                .putExtra("title", title).putExtra("tip", tip).putExtra("button", button).putExtra("password", password));
    }

    public static TextView getTipView(HykbPasswordActivity activity)
    {
        return activity.tipView;
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // The orientation is requested before super.onCreate, so the screen is created in it.
        setRequestedOrientation(OrientationManager.Holder.INSTANCE.getOrientation(this, -1));
        super.onCreate(bundle);
        // Layout and views are found by resource name through ViewFinder.
        setContentView(getResources().getIdentifier("hykb_activity_password", "layout", getPackageName()));
        type = getIntent().getStringExtra("type");
        password = getIntent().getStringExtra("password");
        find("tv_title").setText(getIntent().getStringExtra("title"));
        find("tv_tip").setText(getIntent().getStringExtra("tip"));
        TextView button = find("tv_button");
        button.setText(getIntent().getStringExtra("button"));
        button.setOnClickListener(this);
        // tv_error is made visible when an entered password does not match.
        tipView = find("tv_error");
        passwordView = (EditText)find("et_password");
        passwordView.setOnClickListener(new PasswordClickListener(this));
        // Closing finishes only this screen, leaving the rest of the flow open.
        ViewFinder.findView(this, getResources(), "btn_close", "id").setOnClickListener(v -> finish());
        find("tv_forget").setOnClickListener(v -> startActivity(new Intent(this, HykbContactActivity.class)));
    }

    private TextView find(String name)
    {
        return (TextView)ViewFinder.findView(this, getResources(), name, "id");
    }

    @Override
    public void onClick(View v)
    {
        String input = passwordView.getText().toString();
        // Set with "1234" starts confirm carrying "1234". Confirm compares the input with that
        // carried value, while modify, close and any other type compare it with
        // FcmManager.getPassword().
        boolean confirm = "confirm_password".equals(type);
        if ("set_password".equals(type))
        {
            start(this, "confirm_password", "确认密码", "请再次输入密码", "完成", input);
            // Finishing here keeps the earlier step out of the back stack.
            finish();
        } else
        if (!input.equals(confirm ? password : FcmManager.Holder.INSTANCE.getPassword()))
        {
            // On a mismatch the tip is shown and the screen stays for another try.
            tipView.setVisibility(View.VISIBLE);
        } else
        if ("modify_password".equals(type))
        {
            // Modify with the correct current password goes on to set a new one, with no carried
            // password.
            start(this, "set_password", "设置新密码", "请输入新密码", "下一步", "");
            finish();
        } else
        {
            // confirm turns the mode on, close turns it off; the youth-mode screens close
            FcmManager.Holder.INSTANCE.setFcmOpen(confirm, input);
            // The null argument closes every tracked screen, this one included.
            ActivityStack.getInstance().finishAllExcept(null);
        }
    }
}
