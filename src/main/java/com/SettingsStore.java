/*
 * Typed reads over the app's single preferences file. A missing string defaults to empty and a
 * missing flag to false.
 */
package com;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.UUID;

public final class SettingsStore {
    public final SharedPreferences prefs;

    public SettingsStore(Context ctx) {
        // Mode 0 is MODE_PRIVATE.
        prefs = ctx.getSharedPreferences(PrefKeys.PREFS_NAME, 0);
    }

    public String getServerHost() { return prefs.getString(PrefKeys.SERVER_HOST, ""); }
    public String getServerCountry() { return prefs.getString(PrefKeys.SERVER_NAME, ""); }
    public String getPrivateKey() { return prefs.getString(PrefKeys.PRIVATE_KEY, ""); }
    /**
     * Config entries are keyed by CONFIG_PREFIX plus the given key.
     */
    public String getCachedConfig(String key) { return prefs.getString(PrefKeys.CONFIG_PREFIX + key, ""); }
    public boolean isSplitTunnelEnabled() { return prefs.getBoolean(PrefKeys.SPLIT_TUNNEL_ENABLED, false); }
    public boolean isExcludeMode() { return prefs.getBoolean(PrefKeys.EXCLUDE_MODE, false); }

    /**
     * Creates and stores a random UUID on the first call, so later calls return the same id.
     * Synchronization stops two threads on this instance from both creating one. apply writes in
     * the background, but the in-memory value is visible at once.
     */
    public synchronized String getUserId() {
        String id = prefs.getString(PrefKeys.USER_ID, "");
        if (id.isEmpty()) prefs.edit().putString(PrefKeys.USER_ID, id = UUID.randomUUID().toString()).apply();
        return id;
    }
}
