/*
 * Lazily builds the single API provider from the app's URL resource and hands out clients that
 * share its configuration.
 */
package com;

import com.dalritec.FastfoxApplication;
import com.dalritec.R;

public final class ApiProvider {
    static ApiProvider instance;
    final ApiClientBuilder config;

    ApiProvider(ApiClientBuilder config) {
        this.config = config;
    }

    public static synchronized ApiProvider instance() {
        if (instance == null) {
            // Needs the application instance to be set already; the method is synchronized, so
            // concurrent first calls build only one provider.
            instance = new ApiClientBuilder().baseUrl(FastfoxApplication.instance.getString(R.string.api_url)).build();
        }
        return instance;
    }

    public ApiClient create() {
        return new ApiClient(config);
    }
}
