/*
 * Builds a JSON body of received bytes, sent bytes, user id and duration.
 */
package com;

public final class StatsRequest {
    final String body;

    public StatsRequest(long rx, long tx, String userId, long duration) {
        body = ApiClient.json("rx", rx, "tx", tx, "user_id", userId, "duration", duration);
    }
}
