package com;

import com.wireguard.android.backend.Tunnel;

// The tunnel the backend runs; its state goes to the service.
public class TunnelStatusCallback implements Tunnel {
    public ServiceObserver listener;

    public TunnelStatusCallback(int unused) {
    }

    @Override
    public String getName() {
        return "fastfox";
    }

    @Override
    public void onStateChange(Tunnel.State state) {
        // State changes before a listener is set are dropped.
        if (listener != null) listener.onTunnelState(state);
    }
}
