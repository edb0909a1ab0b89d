/*
 * Turns activity results, VPN state changes, server choices and install updates into actions on
 * the main activity.
 */
package com;

import android.app.Activity;

import com.dalritec.FastfoxApplication;
import com.dalritec.R;
import com.dalritec.ui.MainActivity;

public class MainActivityCallback {
    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity) {
        this.activity = activity;
    }

    public void onResult(int resultCode) {
        // Any result other than OK, including a cancel, shows the disconnected state.
        if (resultCode == Activity.RESULT_OK) activity.startVpn();
        else activity.updateConnectionState(VpnState.DISCONNECTED);
    }

    // VpnStateHolder already calls this on the main thread
    public void onStateChanged(VpnState state) {
        activity.updateConnectionState(state);
    }

    public void onServerChanged(ServerInfo server) {
        new SettingsStore(activity).prefs.edit().putString(PrefKeys.SERVER_HOST, server.host)
                .putString(PrefKeys.SERVER_NAME, server.name).apply();
        activity.showCountry(server.country);
        // The choice is saved before the action is sent, so a connected service picks up the new
        // server from the settings.
        if (FastfoxApplication.instance.stateHolder.isConnected()) activity.sendServiceAction("fTf");
    }

    public void onConnect() {
        activity.prepareVpn();
    }

    public void onInstallState(int status) {
        // Only status 11 shows the update message; every other status is ignored.
        if (status == 11) activity.showInfoMessage(activity.getString(R.string.update_ready));
    }
}
