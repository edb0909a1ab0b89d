// Stand-in for WireGuard's GoBackend (needs a device): keeps config and state, moves no packets.
package com.wireguard.android.backend;

import android.content.Context;
import android.os.SystemClock;
import com.TunnelConfig;

public class GoBackend {
    public TunnelConfig config;
    public volatile Tunnel.State state = Tunnel.State.DOWN;
    private long upSince;

    public GoBackend(Context context) {
    }

    public Tunnel.State setState(Tunnel tunnel, Tunnel.State state, TunnelConfig config) throws Exception {
        if (state == Tunnel.State.UP) {
            if (config == null) throw new IllegalArgumentException("no config");
            if (this.state != state) upSince = SystemClock.elapsedRealtime();
            this.config = config;
        }
        // TOGGLE is stored as given; GoBackend turns it into UP or DOWN.
        this.state = state;
        tunnel.onStateChange(state);
        return state;
    }

    // made-up counters: 2 Mb/s down, 0.4 Mb/s up while UP
    public Statistics getStatistics(Tunnel tunnel) {
        long ms = state == Tunnel.State.UP ? SystemClock.elapsedRealtime() - upSince : 0;
        return new Statistics(ms * 250, ms * 50);
    }
}
