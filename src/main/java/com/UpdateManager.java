package com;

import android.content.Context;

public final class UpdateManager {
    public final Context context;
    public final UpdateService service;
    public final ListenerRegistry registry = new ListenerRegistry();

    public UpdateManager(Context context) {
        this.context = context;
        // The service is built with the same context.
        service = new UpdateService(context);
    }
}
