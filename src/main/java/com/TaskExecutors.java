/*
 * Executor that posts each runnable to the main thread's looper queue.
 */
package com;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

public class TaskExecutors {
    public static final Executor mainThread = new Handler(Looper.getMainLooper())::post;
}
