/*
 * Turns the tunnel's byte totals into download and upload speeds once a second on the main thread,
 * and posts them as a TrafficUpdateEvent on the bus. start resets the baseline and schedules the
 * first tick. Each tick reschedules itself while the service reports connected. The public handler
 * and runnable let other code pause or resume the loop.
 */
package com;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import com.dalritec.FFService;
import com.dalritec.R;
import java.util.Locale;

public class ReconnectTimer {
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable tickRunnable = this::tick;
    public long receivedBytes, sentBytes, sessionDuration;
    private final FFService service;
    private long connectedAt, lastTick;

    public ReconnectTimer(FFService s) { service = s; }

    public void start() {
        connectedAt = lastTick = SystemClock.elapsedRealtime();
        // counted from the tunnel's totals now: a tunnel brought up again while up keeps counting
        var stats = service.backend.getStatistics(service.statusCallbacks);
        receivedBytes = stats.totalRx();
        sentBytes = stats.totalTx();
        sessionDuration = 0;
        // Removing first keeps a repeated start from running two tick chains at once.
        handler.removeCallbacks(tickRunnable);
        handler.postDelayed(tickRunnable, 1000);
    }

    private void tick() {
        // Returning without rescheduling ends the loop. After that only start, or a fresh post of
        // tickRunnable, runs it again.
        if (!service.stateHolder.isConnected()) return;
        long now = SystemClock.elapsedRealtime();
        var stats = service.backend.getStatistics(service.statusCallbacks);
        // The speed for this interval comes from the change in totals since the last tick, divided
        // by the time since lastTick.
        BusProvider.bus.post(new TrafficUpdateEvent(speed(stats.totalRx() - receivedBytes, now),
                speed(stats.totalTx() - sentBytes, now)));
        receivedBytes = stats.totalRx();
        sentBytes = stats.totalTx();
        // Duration is measured from start, not from the previous tick.
        sessionDuration = now - connectedAt;
        lastTick = now;
        handler.postDelayed(tickRunnable, 1000);
    }

    // bytes per ms * 0.008 = Mbit/s
    private String speed(long bytes, long now) {
        // Example: 250,000 bytes over 1000 ms gives 250000 * 0.008 / 1000 = 2.00. A negative
        // change counts as 0, and the interval is taken as at least 1 ms to avoid dividing by
        // zero.
        return service.getString(R.string.speed_mbs,
                String.format(Locale.US, "%.2f", Math.max(0, bytes) * 0.008 / Math.max(1, now - lastTick)));
    }
}
