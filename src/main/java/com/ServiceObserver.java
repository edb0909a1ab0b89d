package com;

import androidx.lifecycle.Observer;
import com.dalritec.FFService;
import com.wireguard.android.backend.Tunnel;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Serves three roles. As a task listener it saves a successful result as the device id. As a
 * LiveData observer it copies a list into the service: excluded IPs when type is 1, split-tunnel
 * packages otherwise. As a tunnel listener it reacts to the tunnel going down.
 */
public class ServiceObserver implements Observer<List<String>>, Consumer<PendingTask> {
    private final FFService service;
    private final int type;

    public ServiceObserver(FFService s, int t) { service = s; type = t; }

    public void accept(PendingTask task) {
        // A failed task leaves the stored id unchanged. A successful result must be a String.
        if (task.isSuccessful())
            service.settings.prefs.edit().putString(PrefKeys.DEVICE_ID, (String) task.getResult()).apply();
    }

    public void onChanged(List<String> list) {
        // copies: the service changes these lists
        if (type == 1) service.excludedIps = new ArrayList<>(list);
        else service.splitAppPackages = new ArrayList<>(list);
    }

    public void onTunnelState(Tunnel.State state) {
        // looked at on the main thread, after a stop under way has set its state
        if (state == Tunnel.State.DOWN) TaskExecutors.mainThread.execute(() -> {
            // Only a drop seen while still marked connected becomes the error state.
            if (service.stateHolder.isConnected()) service.setErrorState();
        });
    }
}
