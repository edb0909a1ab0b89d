// Stand-in for Firebase Cloud Messaging (not served): one push token, made once and kept for the process.
package com.google.firebase.messaging;

import android.os.AsyncTask;
import com.AppContextProvider;
import com.TaskExecutor;
import java.util.UUID;
import java.util.concurrent.Executor;

public class FirebaseMessaging {
    public static final TaskExecutor k = AsyncTask.THREAD_POOL_EXECUTOR::execute;
    public static final String TOKEN = UUID.randomUUID().toString();
    public final Executor f = k;

    public static FirebaseMessaging getInstance(AppContextProvider app) { return new FirebaseMessaging(); }
}
