/*
 * Reacts to a finished update check. On success with a nonzero version, it makes sure an install
 * listener exists, then opens the store's update screen for a result with request code 6745.
 */
package com;

import com.dalritec.ui.MainActivity;
import java.util.function.Consumer;
import store.StoreUpdateService;

public final class UpdateInfoListener implements Consumer<PendingTask> {
    private final UpdateHelper helper;
    private final MainActivity activity;

    public UpdateInfoListener(UpdateHelper helper, int unused, MainActivity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void accept(PendingTask task) {
        // A result of 0 means no newer version. A successful result must be a Long.
        if (!task.isSuccessful() || (Long) task.getResult() == 0L) return;
        if (helper.listener == null) helper.listener = new InstallListener();
        activity.startActivityForResult(StoreUpdateService.updateIntent(activity.getPackageName()), 6745);
    }
}
