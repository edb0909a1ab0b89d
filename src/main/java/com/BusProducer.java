package com;

import java.lang.reflect.Method;

// A no-argument method whose result is handed to handlers
public class BusProducer extends BusHandler {
    /**
     * Equality is inherited: same target instance and same method.
     */
    public BusProducer(Object target, Method method) {
        super(target, method);
    }
}
