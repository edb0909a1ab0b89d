/*
 * Forwards install status codes to the callback the update helper holds at that moment, and drops
 * them when it holds none.
 */
package com;

import java.util.function.IntConsumer;

public final class InstallListener implements IntConsumer {
    @Override
    public void accept(int status) {
        MainActivityCallback callback = UpdateHelper.getInstance().callback;
        if (callback != null) callback.onInstallState(status);
    }
}
