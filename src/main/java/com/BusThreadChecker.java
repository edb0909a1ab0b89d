/*
 * Fails fast when the bus is used from any thread other than the main one.
 */
package com;

import android.os.Looper;

public class BusThreadChecker {
    public void enforce(MessageBus bus) {
        // A thread without a looper has a null myLooper, so it also fails the check.
        if (Looper.myLooper() != Looper.getMainLooper())
            throw new IllegalStateException("Event bus " + bus + " used off the main thread");
    }
}
