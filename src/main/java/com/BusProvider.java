/*
 * The one process-wide message bus that event posters and subscribers share.
 */
package com;

public class BusProvider {
    public static final MessageBus bus = new MessageBus();
}
