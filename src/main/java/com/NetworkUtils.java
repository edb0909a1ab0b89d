/*
 * Reports whether the active network is mobile data. With no active network the result is false.
 */
package com;

import android.content.Context;

public class NetworkUtils {
    public static boolean shouldUsePreferredServer(Context c) {
        var info = DeviceUtils.activeNetwork(c);
        return info != null && info.getType() == android.net.ConnectivityManager.TYPE_MOBILE;
    }
}
