/*
 * Runnable with two roles, chosen by type. Type 22 completes a TaskCompletion with the messaging
 * token constant. Any other type brings the service's tunnel up with the given config, then
 * reports the outcome on the main thread.
 */
package com;

import com.dalritec.FFService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.wireguard.android.backend.Tunnel;

public class TaskRunnable implements Runnable {
    private final Object owner, arg;
    private final int type;

    public TaskRunnable(FFService s, int t, TunnelConfig config) { owner = s; type = t; arg = config; }

    public TaskRunnable(FirebaseMessaging m, int t, TaskCompletion c) { owner = m; type = t; arg = c; }

    public void run() {
        if (type == 22) {
            ((TaskCompletion) arg).setResult(FirebaseMessaging.TOKEN);
            return;
        }
        // 8: off the main thread; the outcome is handled on the main thread
        FFService s = (FFService) owner;
        try {
            s.backend.setState(s.statusCallbacks, Tunnel.State.UP, (TunnelConfig) arg);
            TaskExecutors.mainThread.execute(() -> {
                // On success, the state, the notification and the traffic timer are updated
                // together on the main thread. The stored server country becomes the notification
                // text.
                s.stateHolder.setState(VpnState.CONNECTED);
                s.notificationHelper.update(VpnState.CONNECTED, s.settings.getServerCountry());
                s.reconnectTimer.start();
            });
        } catch (Exception e) {
            // Any failure, including one thrown by setState, moves to the error state and reports
            // the exception's message, which may be null.
            TaskExecutors.mainThread.execute(() -> {
                s.setErrorState();
                s.reportError(e.getMessage());
            });
        }
    }
}
