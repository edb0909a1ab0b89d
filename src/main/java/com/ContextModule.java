/*
 * Holds a Context for code that needs one; only the first argument is stored.
 */
package com;

import android.content.Context;

public final class ContextModule {
    public final Context context;

    public ContextModule(Context context, int unused) {
        this.context = context;
    }
}
