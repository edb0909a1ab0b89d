/*
 * Creates one ManagerProvider from the given module at construction.
 */
package com;

public final class UpdateComponent {
    public final ManagerProvider managerProvider;

    public UpdateComponent(ContextModule module) {
        managerProvider = new ManagerProvider(module);
    }
}
