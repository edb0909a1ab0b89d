/*
 * Collects a view and then shows it in a new alert dialog.
 */
package com;

import android.content.Context;
import android.view.View;

public class DialogBuilder {
    final Context context;
    View view;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public void setView(View view) {
        this.view = view;
    }

    public CompatAlertDialog show() {
        // Each show() builds a new dialog; a view set afterwards does not reach dialogs already
        // shown.
        CompatAlertDialog dialog = new CompatAlertDialog(context);
        dialog.setView(view);
        dialog.show();
        return dialog;
    }
}
