/*
 * Dialog showing the user's id in its own layout, with a button and a copy action. The copy action
 * puts the id on the clipboard and shows a short toast.
 */
package com;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dalritec.R;

public class UserIdDialog {
    final Activity activity;
    public View rootView;
    public SettingsStore settings;
    public Button actionButton;
    public CompatAlertDialog dialog;

    public UserIdDialog(Activity activity) {
        this.activity = activity;
        settings = new SettingsStore(activity);
        // Inflated with no parent, since the dialog supplies the container.
        rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_user_id, null);
        actionButton = rootView.findViewById(R.id.shareId);
        dialog = new CompatAlertDialog(activity);
        dialog.setView(rootView);
    }

    void copyId() {
        // getUserId creates and stores an id if none exists yet, so the copied id is never empty.
        activity.getSystemService(ClipboardManager.class)
                .setPrimaryClip(ClipData.newPlainText("id", settings.getUserId()));
        Toast.makeText(activity, R.string.id_copied, Toast.LENGTH_SHORT).show();
    }

    public void release() {
        dialog.dismiss();
    }
}
