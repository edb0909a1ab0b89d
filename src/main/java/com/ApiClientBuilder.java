/*
 * Holds the shared API settings that every call reads when it runs: the base URL, the request
 * interceptors and an optional HTTP log.
 */
package com;

import java.util.ArrayList;
import java.util.List;

public final class ApiClientBuilder {
    String baseUrl;
    public final List<RequestInterceptor> interceptors = new ArrayList<>();
    public HttpLogInterceptor client;

    public ApiClientBuilder baseUrl(String url) {
        baseUrl = url.endsWith("/") ? url : url + "/";
        return this;
    }

    public ApiProvider build() {
        return new ApiProvider(this);
    }
}
