/*
 * Scans an object's public methods for ones marked with the subscribe annotation, wraps each with
 * its target in a handler, and groups the handlers by the event type they accept.
 */
package com;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class AnnotatedSubscriberFinder {
    public HashMap findSubscribers(Object obj) {
        HashMap<Class<?>, Set<BusHandler>> map = new HashMap<>();
        // getMethods lists public methods only, inherited ones included, so an annotated
        // non-public method is never found.
        for (Method m : obj.getClass().getMethods()) {
            // Only one-parameter methods qualify; the key is that parameter's class, and since
            // handlers compare by target identity and method, a method found twice is stored once.
            if (m.isAnnotationPresent(BusSubscribe.class) && m.getParameterCount() == 1)
                map.computeIfAbsent(m.getParameterTypes()[0], k -> new HashSet<>()).add(new BusHandler(obj, m));
        }
        return map;
    }

    public HashMap findProducers(Object obj) {
        return new HashMap<>();
    }
}
