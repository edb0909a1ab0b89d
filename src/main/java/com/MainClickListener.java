/*
 * Routes clicks from the main screen to MainActivity actions. The action depends on the number n
 * fixed at construction, so one class serves the connection toggle, the server list openers, the
 * drawer and its menu entries. An n of 3, or above 7, has no branch, so such a click does nothing.
 */
package com;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.dalritec.R;
import com.dalritec.ui.MainActivity;
import com.dalritec.ui.SettingsActivity;

public class MainClickListener implements View.OnClickListener {
    final MainActivity a;
    final int n;

    public MainClickListener(MainActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    /**
     * Wraps a plain-text send intent in a chooser with no title, so the user picks the receiving
     * app each time.
     */
    static void share(Context ctx, String text) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        ctx.startActivity(Intent.createChooser(send, null));
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 0:
                // A new start happens only from DISCONNECTED or ERROR. Any other state, such as
                // connecting or connected, sends the service action instead.
                if (a.connectionState == VpnState.DISCONNECTED || a.connectionState == VpnState.ERROR) a.prepareVpn();
                else a.sendServiceAction("fDf");
                break;
            case 1:
            case 2:
                a.showServerList();
                break;
            case 4:
                a.drawerLayout.openDrawer(Gravity.START);
                break;
            case 5:
                a.drawerLayout.closeDrawers();
                a.showServerList();
                break;
            case 6:
                a.drawerLayout.closeDrawers();
                a.startActivity(new Intent(a, SettingsActivity.class));
                break;
            case 7:
                // The invite text is formatted with the app name and package name before sharing.
                share(a, a.getString(R.string.invite_text, a.getString(R.string.app_name), a.getPackageName()));
        }
    }
}
