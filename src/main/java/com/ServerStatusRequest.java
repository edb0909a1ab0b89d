/*
 * Builds a JSON body of user id and device id once, at construction.
 */
package com;

public final class ServerStatusRequest {
    final String body;

    public ServerStatusRequest(String userId, String deviceId) {
        body = ApiClient.json("user_id", userId, "device_id", deviceId);
    }
}
