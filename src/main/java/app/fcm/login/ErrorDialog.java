package app.fcm.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Tells the player that login is not enabled for this app.
 */
public class ErrorDialog extends DialogFragment {
    /**
     * A null button listener means the button only dismisses the dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage("登录功能未开启")
                .setPositiveButton("确定", null)
                .create();
    }
}
