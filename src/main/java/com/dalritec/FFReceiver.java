package com.dalritec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ActivityHelper;

public class FFReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context ctx, Intent intent) {
        // Any exception from starting the service is swallowed, so a failed start never escapes
        // onReceive.
        try {
            Intent start = new Intent(ctx, FFService.class);
            start.setAction("fBf");
            ActivityHelper.startForegroundService(ctx, start);
        } catch (Exception e) {
        }
    }
}
