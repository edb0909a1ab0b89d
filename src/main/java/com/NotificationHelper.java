/*
 * Builds and posts the service's ongoing status notifications on one low-importance channel,
 * titling each by connection state.
 */
package com;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import com.dalritec.FFService;
import com.dalritec.R;

public class NotificationHelper {
    // by VpnState ordinal
    private static final int[] TITLES = {R.string.status_not_connected, R.string.status_connecting,
            R.string.status_connected, R.string.error};
    private final FFService service;
    private final NotificationManager manager;

    public NotificationHelper(FFService s) {
        service = s;
        manager = s.getSystemService(NotificationManager.class);
        // Channels exist only from Android O. The id "vpn" must match the one builder uses for the
        // notification to post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) manager.createNotificationChannel(
                new NotificationChannel("vpn", s.getString(R.string.notification_channel),
                NotificationManager.IMPORTANCE_LOW));
    }

    public static Notification.Builder builder(Context c) {
        // Below O the builder takes no channel. From O it uses the "vpn" channel, which the
        // constructor must have created first.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? new Notification.Builder(c) : new Notification.Builder(c, "vpn"))
                .setSmallIcon(android.R.drawable.ic_lock_lock).setOngoing(true);
    }

    public Notification build(VpnState state, String text) {
        // The title is picked from TITLES by the state's ordinal, so TITLES needs one entry for
        // each VpnState, in ordinal order. A fifth state would index past the array and throw.
        return builder(service).setContentTitle(service.getString(TITLES[state.ordinal()])).setContentText(text)
                .build();
    }

    public void update(VpnState state, String text) {
        // DISCONNECTED posts under id 30 and every other state under id 29. The connecting,
        // connected and error notices therefore replace one another, while the disconnected notice
        // stands apart.
        manager.notify(state == VpnState.DISCONNECTED ? 30 : 29, build(state, text));
    }
}
