// Stand-in for Firebase Cloud Messaging (not served): one push token, made once and kept for the process.
package com.google.firebase.messaging;

import android.os.AsyncTask;
import com.AppContextProvider;
import java.util.UUID;
import java.util.concurrent.Executor;

public class FirebaseMessaging {
    public static final String TOKEN = UUID.randomUUID().toString();
    public final Executor tokenExecutor = AsyncTask.THREAD_POOL_EXECUTOR;

    /**
     * A new instance on each call; Firebase returns one shared instance.
     */
    public static FirebaseMessaging getInstance(AppContextProvider app) { return new FirebaseMessaging(); }
}
