package com;

public final class ComponentBuilder {
    public ContextModule contextModule;

    public ComponentBuilder(int unused) {
    }
}
