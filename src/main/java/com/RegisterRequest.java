/*
 * Builds the request body once, at construction, as JSON pairs for user id, device id, referrer
 * and public key.
 */
package com;

import android.content.Context;

public final class RegisterRequest {
    final String body;

    public RegisterRequest(Context ctx, String userId, String deviceId, String referrer, String publicKey) {
        body = ApiClient.json("user_id", userId, "device_id", deviceId, "referrer", referrer, "public_key", publicKey);
    }
}
