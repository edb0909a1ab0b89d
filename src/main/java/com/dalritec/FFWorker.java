package com.dalritec;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.HandlerRunnable;

public class FFWorker extends Worker {
    public final Context appContext;

    public FFWorker(Context context, WorkerParameters params) {
        super(context, params);
        this.appContext = context;
    }

    @Override
    public final Result doWork() {
        // doWork returns right away, without waiting for the task posted to the main looper to
        // run.
        new Handler(Looper.getMainLooper()).post(new HandlerRunnable(6, this));
        return Result.success();
    }
}
