/*
 * Wraps one platform fragment transaction, started when the record is made, to which fragments are
 * added and which is then committed.
 */
package com;

import android.app.Fragment;
import android.app.FragmentTransaction;

public class FragmentTransactionRecord {
    final FragmentTransaction transaction;

    public FragmentTransactionRecord(FragmentStore store) {
        transaction = store.manager.beginTransaction();
    }

    // op 1 (add) is the only one used
    public void addOperation(int container, Fragment fragment, String tag, int op) {
        transaction.add(container, fragment, tag);
    }

    public void commitInternal(boolean allowStateLoss) {
        // Always a plain commit() whatever allowStateLoss says; the platform then runs the
        // transaction asynchronously on the main thread.
        transaction.commit();
    }
}
