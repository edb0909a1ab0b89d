/*
 * JSON body for the config request, e.g. {"public_key":"<key>"}.
 */
package com;

public final class AuthRequest {
    final String body;

    public AuthRequest(String publicKey) {
        body = ApiClient.json("public_key", publicKey);
    }
}
