/*
 * Network and device-type checks on the current context.
 */
package com;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DeviceUtils {
    static NetworkInfo activeNetwork(Context c) {
        return c.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
    }

    public static boolean isOnline(Context c) {
        NetworkInfo info = activeNetwork(c);
        // No active network gives null, which counts as offline, as does a network that is present
        // but not yet connected.
        return info != null && info.isConnected();
    }

    public static boolean isTv(Context c) {
        // The mask keeps only the UI type bits, dropping the night-mode bits, so a TV in night
        // mode still matches.
        return (c.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK)
                == Configuration.UI_MODE_TYPE_TELEVISION;
    }
}
