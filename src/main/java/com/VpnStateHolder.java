/*
 * Keeps the current VPN state and posts each change to the listener on the main thread.
 */
package com;

import android.os.Handler;
import android.os.Looper;

public final class VpnStateHolder {
    public VpnState state = VpnState.DISCONNECTED;
    public MainActivityCallback listener;

    public void setState(VpnState s) {
        state = s;
        MainActivityCallback l = listener;
        // The listener is read once, so the null check and the post always use the same one.
        if (l != null) new Handler(Looper.getMainLooper()).post(() -> l.onStateChanged(s));
    }

    public boolean isConnected() {
        return state == VpnState.CONNECTED;
    }
}
