/*
 * Wraps a user id as a one-field JSON request body.
 */
package com;

public final class UserIdRequest {
    final String body;

    public UserIdRequest(String userId) {
        body = ApiClient.json("user_id", userId);
    }
}
