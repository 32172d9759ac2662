/*
 * Shows the "content" argument with a single agree button. Agreeing writes the start time and a
 * policy record to the SDK's shared preferences, then asks the FcmController singleton to verify.
 */
package app.fcm.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import app.fcm.platform.auth.internal.util.SdkUtils;

/**
 * Policy dialog: agreeing records the start time and the policy, then verifies.
 */
public class LoginDialog extends DialogFragment implements DialogInterface.OnClickListener {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Not cancellable, so agreeing is the only way past the dialog.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("content"))
                .setPositiveButton("同意", this)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // commit writes synchronously before verify runs; the start time is in seconds (12345678
        // ms stores 12345), and gameId g1 records "policy_g1".
        getActivity().getSharedPreferences(SdkUtils.getPrefsName(), Context.MODE_PRIVATE).edit()
                .putLong("start_time", System.currentTimeMillis() / 1000)
                .putString("policy_records", "policy_" + SdkUtils.gameId)
                .commit();
        FcmController.FcmControllerHolder.INSTANCE.verify();
    }
}
