// Stands in for the app store's in-app update service (the store app is not on this host).
package store;

import android.content.Intent;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.IntConsumer;

public final class StoreUpdateService {
    private static final Set<IntConsumer> listeners = new CopyOnWriteArraySet<>();
    private static volatile long offered;

    // The service exists when the device's PackageManager resolves this.
    public static Intent bindIntent() {
        return new Intent("store.action.BIND_UPDATE_SERVICE").setPackage("store.app");
    }

    public static Intent updateIntent(String pkg) {
        return new Intent("store.action.UPDATE").setPackage("store.app").putExtra("package", pkg);
    }

    public static void offerUpdate(long versionCode) {
        offered = versionCode;
    }

    public static long availableVersion() {
        return offered;
    }

    public static void addListener(IntConsumer l) {
        listeners.add(l);
    }

    public static void emit(int status) {
        for (IntConsumer l : listeners) l.accept(status);
    }

    // for tests: no offer, no listeners
    public static void clear() {
        offered = 0;
        listeners.clear();
    }
}
