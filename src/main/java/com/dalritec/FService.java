/*
 * A foreground service that stays sticky for any start except the fDf action, which removes the
 * notification and stops the service.
 */
package com.dalritec;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import com.NotificationHelper;

public class FService extends Service {
    public int onStartCommand(Intent intent, int flags, int startId) {
        // started with startForegroundService, so it goes foreground even to stop
        startForeground(31, NotificationHelper.builder(this).build());
        // A null intent comes from a sticky restart, so the service keeps running.
        if (intent == null || !"fDf".equals(intent.getAction())) return START_STICKY;
        stopForeground(true);
        stopSelf();
        return START_NOT_STICKY;
    }

    public IBinder onBind(Intent intent) {
        return null;
    }
}
