/*
 * Dialog button handler that only cancels the dialog it was clicked in; the stored LoginActivity
 * is not used by the click.
 */
package com.zenravex.zenravex;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    LoginActivity loginActivity;

    CancelDialogListener(LoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
