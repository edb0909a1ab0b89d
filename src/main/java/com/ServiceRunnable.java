/*
 * Runs one service job chosen by type: 0 requests the server list, 1 registers the device, 2 shuts
 * the tunnel down and reports traffic, and 3 connects. Other types do nothing.
 */
package com;

import com.dalritec.FFService;
import com.wireguard.android.backend.Tunnel;

public class ServiceRunnable implements Runnable {
    private final FFService service;
    private final int type;

    public ServiceRunnable(FFService s, int t) { service = s; type = t; }

    public void run() {
        switch (type) {
            case 0: service.requestServerList(); break;
            case 1: service.registerDevice(); break;
            case 2:
                try {
                    // A failure bringing the tunnel down is swallowed so the usage report still
                    // runs.
                    service.backend.setState(service.statusCallbacks, Tunnel.State.DOWN, null);
                } catch (Exception ignored) {
                }
                service.reportTrafficUsage(false);
                break;
            case 3: service.connect();
        }
    }
}
