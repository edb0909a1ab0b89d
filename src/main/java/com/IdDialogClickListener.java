/*
 * Click handler for the user-id dialog; the number chosen at creation picks the action.
 */
package com;

import android.view.View;

public class IdDialogClickListener implements View.OnClickListener {
    final UserIdDialog dialog;
    final int n;

    public IdDialogClickListener(UserIdDialog dialog, int n) {
        this.dialog = dialog;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        // 0 copies the id, 1 releases the dialog, 2 shares the stored user id; any other value
        // does nothing.
        switch (n) {
            case 0:
                dialog.copyId();
                break;
            case 1:
                dialog.release();
                break;
            case 2:
                MainClickListener.share(dialog.activity, dialog.settings.getUserId());
        }
    }
}
