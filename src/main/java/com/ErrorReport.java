/*
 * JSON body for an error report with the user id, the server and the error text.
 */
package com;

public final class ErrorReport {
    final String body;

    public ErrorReport(String userId, String server, String error) {
        body = ApiClient.json("user_id", userId, "server", server, "error", error);
    }
}
