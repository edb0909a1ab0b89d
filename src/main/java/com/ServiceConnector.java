/*
 * Owns a dedicated handler thread for update checks. It compares a package's installed version
 * with the one the store update service offers.
 */
package com;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import store.StoreUpdateService;

public final class ServiceConnector {
    private final Context context;
    private final Handler handler;

    public ServiceConnector(Context context) {
        this.context = context;
        HandlerThread t = new HandlerThread("UpdateService");
        t.start();
        handler = new Handler(t.getLooper());
    }

    public Handler getHandler() {
        return handler;
    }

    void execute(String pkg, TaskCompletion completion) {
        try {
            long installed = context.getPackageManager().getPackageInfo(pkg, 0).getLongVersionCode();
            long offered = StoreUpdateService.availableVersion();
            // The result is the offered version when newer, else 0. Installed 41 and offered 42
            // gives 42; equal versions give 0. Any failure, such as an unknown package, completes
            // with the exception instead.
            completion.setResult(offered > installed ? offered : 0L);
        } catch (Exception e) {
            completion.setException(e);
        }
    }
}
