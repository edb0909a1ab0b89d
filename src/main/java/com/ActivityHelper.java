/*
 * Static wrappers over an activity's permission check and request, and over starting a service,
 * which picks the foreground-service start when the release supports it.
 */
package com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class ActivityHelper {
    public static int checkPermission(Activity a, String p) { return a.checkSelfPermission(p); }
    public static void requestPermissions(Activity a, String[] p, int code) { a.requestPermissions(p, code); }
    public static void startForegroundService(Context ctx, Intent i) {
        // From Android O on, a service started while the app may be in the background must go
        // through startForegroundService; older releases only offer startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ctx.startForegroundService(i);
        else ctx.startService(i);
    }
}
