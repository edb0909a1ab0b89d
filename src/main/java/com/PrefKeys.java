/*
 * String constants kept in one place: the preferences file name and keys, intent extra names, two
 * format strings, and fixed address and JSON field names. Some values repeat: "user_id" is both
 * USER_ID and EXTRA_USER_ID, and "server_key" is both SERVER_KEY and EXTRA_SERVER_KEY. Changing
 * one constant's value does not change its twin. CONFIG_PREFIX is joined to a caller's key in
 * SettingsStore.
 */
package com;

public final class PrefKeys {
    public static final String PREFS_NAME = "settings", USER_ID = "user_id", DEVICE_ID = "device_id",
            ACCOUNT_ID = "account_id", ACCOUNT_TOKEN = "account_token", REGISTRATION_DONE = "registered",
            INSTALL_REFERRER = "referrer", LAST_SYNC_TIME = "last_sync", PRIVATE_KEY = "private_key",
            PUBLIC_KEY = "public_key", DEVICE_ROOTED = "rooted", SERVER_HOST = "server_host",
            SERVER_NAME = "server_name", SERVER_LIST = "server_list", SERVER_KEY = "server_key",
            DEFAULT_SERVER_KEY = "", SECONDARY_SERVICE_ENABLED = "secondary_enabled",
            SECONDARY_FLAG = "secondary_flag", SPLIT_TUNNEL_ENABLED = "split_tunnel",
            EXCLUDE_MODE = "exclude_mode", EXCLUDE_LOCAL_NETWORK = "exclude_local",
            PREF_PRIVACY_ACCEPTED = "privacy_accepted", CONFIG_PREFIX = "config_",
            EXTRA_NEEDS_VPN_PERMISSION = "needs_vpn_permission", EXTRA_USER_ID = "user_id",
            EXTRA_SERVER_KEY = "server_key", VERSION_FORMAT = "Version %s", CONFIG_URL_FORMAT = "http://%s/",
            DEFAULT_ALLOWED_IPS = "0.0.0.0/0", ALLOWED_IPS_SUFFIX = "::/0", DNS_ADDRESS = "1.1.1.1",
            JSON_ADDRESS = "address", JSON_ENDPOINT = "endpoint", JSON_PUBLIC_KEY = "public_key";
}
