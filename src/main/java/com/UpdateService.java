/*
 * Decides at construction whether an update service can be bound; if nothing answers the bind
 * intent, connection stays null. failedTask returns a PendingTask already completed with an
 * exception, so listeners added to it run at once.
 */
package com;

import android.content.Context;
import android.util.Log;
import store.StoreUpdateService;

public final class UpdateService {
    public static final Logger logger = new Logger();
    public final ServiceConnector connection;

    public UpdateService(Context context) {
        connection = context.getPackageManager().queryIntentServices(StoreUpdateService.bindIntent(), 0).isEmpty()
                ? null : new ServiceConnector(context);
    }

    public static PendingTask failedTask() {
        TaskCompletion c = new TaskCompletion();
        c.setException(new IllegalStateException("No update service"));
        return c.task;
    }

    public static final class Logger {
        public void log(String fmt, Object... args) {
            // String.format applies the arguments, and a format that does not match them throws.
            Log.i("UpdateService", String.format(fmt, args));
        }
    }
}
