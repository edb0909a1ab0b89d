/*
 * Builds the API calls the app makes: each method returns an unstarted call carrying the shared
 * configuration, with a JSON body prebuilt by the request object, and the caller then runs or
 * enqueues it.
 */
package com;

import android.net.Uri;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public final class ApiClient {
    final ApiClientBuilder config;

    ApiClient(ApiClientBuilder config) {
        this.config = config;
    }

    // A JSON body from name/value pairs.
    static String json(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        // Arguments are read in name/value pairs: json("a", 1, "b", "x") gives {"a":1,"b":"x"}, in
        // HashMap order. A repeated name keeps its last value, and an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return new JSONObject(m).toString();
    }

    ApiCall post(String path, String body) {
        return new ApiCall(config, "POST", path, body);
    }

    public ApiCall register(RegisterRequest r) {
        return post("register", r.body);
    }

    public ApiCall checkStatus(ServerStatusRequest r) {
        return post("status", r.body);
    }

    public ApiCall getServers(String userId) {
        // The only GET call; Uri.encode escapes the id so a space becomes %20 and "&" cannot start
        // a new query parameter.
        return new ApiCall(config, "GET", "servers?user_id=" + Uri.encode(userId), null);
    }

    public ApiCall reportError(ErrorReport r) {
        return post("error", r.body);
    }

    public ApiCall sendStats(StatsRequest r) {
        return post("stats", r.body);
    }

    public ApiCall getConfig(AuthRequest r) {
        return post("config", r.body);
    }

    public ApiCall check(UserIdRequest r) {
        return post("check", r.body);
    }
}
