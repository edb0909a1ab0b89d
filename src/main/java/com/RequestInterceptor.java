/*
 * Wraps a RequestBuffer given at construction, exposed as a public final field.
 */
package com;

public final class RequestInterceptor {
    public final RequestBuffer buffer;

    public RequestInterceptor(RequestBuffer buffer) {
        this.buffer = buffer;
    }
}
