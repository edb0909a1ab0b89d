/*
 * Pairs an object with one of its methods so a bus can invoke it reflectively, and gives handlers
 * value equality for use in sets.
 */
package com;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

public class BusHandler {
    public final Object target;
    public final Method method;
    public boolean valid = true;

    public BusHandler(Object target, Method method) {
        this.target = target;
        this.method = method;
    }

    Object call(Object... args) {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Runtime exceptions from the handler surface unchanged; checked exceptions and Errors
            // are wrapped in a RuntimeException.
            throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        // Targets compare by identity, not equals(), and hashCode uses the identity hash to match,
        // so two equal-but-distinct targets give distinct handlers.
        return o instanceof BusHandler h && target == h.target && method.equals(h.method);
    }

    @Override
    public int hashCode() {
        return Objects.hash(System.identityHashCode(target), method);
    }
}
