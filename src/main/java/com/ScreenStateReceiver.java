/*
 * On every broadcast it receives, stops the traffic tick loop. It restarts the loop at once only
 * when the screen turns on while the service is connected.
 */
package com;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.dalritec.FFService;

public class ScreenStateReceiver extends BroadcastReceiver {
    private final FFService service;

    public ScreenStateReceiver(int type, FFService s) { service = s; }

    public void onReceive(Context context, Intent intent) {
        ReconnectTimer timer = service.reconnectTimer;
        // Removing first ensures a screen-on does not add a second tick chain.
        timer.handler.removeCallbacks(timer.tickRunnable);
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()) && service.stateHolder.isConnected())
            timer.handler.post(timer.tickRunnable);
    }
}
