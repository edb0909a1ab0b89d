/*
 * Process-wide singleton holding an update manager, an install listener and a callback. The
 * callback is volatile, so a value set on one thread is seen on others.
 */
package com;

public final class UpdateHelper {
    private static final UpdateHelper instance = new UpdateHelper();
    public UpdateManager manager;
    public InstallListener listener;
    public volatile MainActivityCallback callback;

    public static UpdateHelper getInstance() {
        return instance;
    }
}
