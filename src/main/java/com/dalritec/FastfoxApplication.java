/*
 * Sets up the process-wide objects at start: a shared VPN state holder, the database and a unique
 * periodic sync job. It also supplies WorkManager's configuration itself.
 */
package com.dalritec;

import android.app.Application;
import androidx.work.Configuration;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import com.VpnStateHolder;
import com.dalritec.db.AppDatabase;
import java.util.concurrent.TimeUnit;

public class FastfoxApplication extends Application implements Configuration.Provider {
    /**
     * Set in onCreate, so code that reads it before the application is created sees null.
     */
    public static FastfoxApplication instance;
    public VpnStateHolder stateHolder;
    public AppDatabase database;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        stateHolder = new VpnStateHolder();
        database = new AppDatabase(this);
        // KEEP leaves an already scheduled sync job in place, so a process restart does not reset
        // its 15-minute period.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork("sync", ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(FFWorker.class, 15, TimeUnit.MINUTES).build());
    }

    @Override // no manifest provider: WorkManager starts from here
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
