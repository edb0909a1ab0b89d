/*
 * Holds the buffer that each API call appends its request and response line to.
 */
package com;

public final class HttpLogInterceptor {
    public final HttpLogBuffer buffer;

    public HttpLogInterceptor(HttpLogBuffer buffer) {
        this.buffer = buffer;
    }
}
