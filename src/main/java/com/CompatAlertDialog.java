/*
 * AlertDialog subclass whose public constructor exposes the platform's protected one to the dialog
 * builder.
 */
package com;

import android.app.AlertDialog;
import android.content.Context;

public class CompatAlertDialog extends AlertDialog {
    public CompatAlertDialog(Context context) {
        super(context);
    }
}
