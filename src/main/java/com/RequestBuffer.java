/*
 * Keeps the ten most recent requests. When ten are held, the oldest is dropped before the new one
 * is added.
 */
package com;

import java.util.ArrayDeque;

public final class RequestBuffer {
    public final ArrayDeque<String> last = new ArrayDeque<>();

    synchronized void add(String request) {
        if (last.size() == 10) last.poll();
        last.add(request);
    }
}
