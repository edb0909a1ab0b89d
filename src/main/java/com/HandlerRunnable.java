/*
 * Deferred work run by a handler; the kind passed to the constructor picks the action.
 */
package com;

import android.content.Intent;
import com.dalritec.FFService;
import com.dalritec.FFWorker;

public final class HandlerRunnable implements Runnable {
    private final int kind;
    private final FFWorker worker;

    public HandlerRunnable(int kind, FFWorker worker) { this.kind = kind; this.worker = worker; }

    @Override
    public void run() {
        // Only kind 6 does anything; every other kind returns without work.
        switch (kind) {
            case 6: // a start refused in the background waits for the next run
                try {
                    Intent i = new Intent(worker.appContext, FFService.class).setAction("fAf");
                    // Goes through the helper so the foreground-start variant is used where the
                    // release needs it.
                    ActivityHelper.startForegroundService(worker.appContext, i);
                } catch (Exception ignored) {
                }
        }
    }
}
