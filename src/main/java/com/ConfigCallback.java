/*
 * Routes the config response body, tagged with its key, to the service; on failure it puts the
 * service into its error state and then reports the exception message.
 */
package com;

import com.dalritec.FFService;

public class ConfigCallback implements ApiCall.Callback {
    private final FFService service;
    private final String key;

    public ConfigCallback(FFService s, int type, String k) { service = s; key = k; }

    public void onResponse(String body) { service.handleConfig(key, body); }

    public void onFailure(Exception e) {
        service.setErrorState();
        service.reportError(e.getMessage());
    }
}
