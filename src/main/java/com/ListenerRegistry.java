/*
 * Keeps install listeners and re-registers all of them with the store update service on demand.
 */
package com;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import store.StoreUpdateService;

public final class ListenerRegistry {
    public final UpdateService.Logger logger = UpdateService.logger;
    public final Set<InstallListener> listeners = new CopyOnWriteArraySet<>();

    public synchronized void refresh() {
        // Iterating a copy-on-write set sees a snapshot, so listeners added during refresh do not
        // disturb this pass.
        for (InstallListener l : listeners) StoreUpdateService.addListener(l);
    }
}
