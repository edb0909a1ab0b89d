/*
 * Holds the platform fragment manager for building transactions.
 */
package com;

import android.app.FragmentManager;

public class FragmentStore {
    public final FragmentManager manager;

    public FragmentStore(FragmentManager manager) {
        this.manager = manager;
    }
}
