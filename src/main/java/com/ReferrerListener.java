/*
 * Reads the install referrer once the referrer client reports setup, and stores it under
 * INSTALL_REFERRER. It then registers the device and ends the client connection.
 */
package com;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.dalritec.FFService;

public class ReferrerListener implements InstallReferrerStateListener {
    private final FFService service;
    private final InstallReferrerClient client;
    private boolean done;

    public ReferrerListener(FFService s, InstallReferrerClient c, int type) { service = s; client = c; }

    public void onInstallReferrerSetupFinished(int code) {
        try {
            // A failure reading the referrer is swallowed so registration still goes ahead. A
            // non-OK code stores nothing.
            if (code == InstallReferrerClient.InstallReferrerResponse.OK) service.settings.prefs.edit().putString(
                    PrefKeys.INSTALL_REFERRER, client.getInstallReferrer().getInstallReferrer()).apply();
        } catch (Exception ignored) {
        }
        onInstallReferrerServiceDisconnected();
    }

    // registers once, with or without a referrer
    public void onInstallReferrerServiceDisconnected() {
        // The done flag stops a later disconnect callback, arriving after setup already ran this,
        // from registering a second time.
        if (done) return;
        done = true;
        service.registerDevice();
        client.endConnection();
    }
}
