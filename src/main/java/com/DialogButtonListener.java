/*
 * Click handler for the privacy dialog: records acceptance in the settings, then closes the
 * dialog.
 */
package com;

import android.app.Activity;
import android.view.View;

public class DialogButtonListener implements View.OnClickListener {
    final Activity activity;
    final CompatAlertDialog dialog;

    public DialogButtonListener(Activity activity, CompatAlertDialog dialog, int n) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // apply() saves asynchronously, but the in-memory preference is updated at once, so later
        // reads already see true.
        new SettingsStore(activity).prefs.edit().putBoolean(PrefKeys.PREF_PRIVACY_ACCEPTED, true).apply();
        dialog.dismiss();
    }
}
