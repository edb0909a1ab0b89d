/*
 * Finishes the owning activity when a dialog is cancelled, such as by the back key, so cancelling
 * leaves the screen.
 */
package com;

import android.app.Activity;
import android.content.DialogInterface;

public class PrivacyCancelListener implements DialogInterface.OnCancelListener {
    final Activity activity;

    public PrivacyCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
