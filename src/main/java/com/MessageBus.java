/*
 * Delivers each posted event to the handlers registered for its class, after a thread check.
 */
package com;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MessageBus {
    public final BusThreadChecker enforcer = new BusThreadChecker();
    public final AnnotatedSubscriberFinder handlerFinder = new AnnotatedSubscriberFinder();
    public final ConcurrentHashMap<Class<?>, BusProducer> producersByType = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Class<?>, Set<BusHandler>> handlersByType = new ConcurrentHashMap<>();

    public void post(Object event) {
        enforcer.enforce(this);
        // Lookup is by exact runtime class, so handlers registered for a supertype or interface
        // are not reached.
        Set<BusHandler> handlers = handlersByType.get(event.getClass());
        if (handlers == null) return;
        for (BusHandler h : handlers) {
            // Handlers marked invalid stay in the set but are skipped.
            if (h.valid) h.call(event);
        }
    }

    /**
     * Calls the producer once and passes a non-null result to the handler. A null result delivers
     * nothing.
     */
    public static void dispatchProducerResult(BusHandler handler, BusProducer producer) {
        Object event = producer.call();
        if (event != null) handler.call(event);
    }
}
