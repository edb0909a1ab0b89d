/*
 * Holds one UpdateManager built from the module's context and returns that same instance on every
 * get.
 */
package com;

public final class ManagerProvider {
    private final UpdateManager manager;

    public ManagerProvider(ContextModule module) {
        manager = new UpdateManager(module.context);
    }

    public UpdateManager get() {
        return manager;
    }
}
