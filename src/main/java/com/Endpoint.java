/*
 * Parses and prints "host:port" endpoints, letting java.net.URI split host and port.
 */
package com;

import java.net.URI;
import java.net.URISyntaxException;

public record Endpoint(String host, int port) {
    public static Endpoint parse(String text) throws ParseError {
        try {
            URI u = new URI("wg://" + text);
            if (u.getHost() != null && u.getPort() > 0 && u.getPort() < 65536) return new Endpoint(u.getHost(), u.getPort());
        } catch (URISyntaxException ignored) {
        }
        throw new ParseError("bad endpoint " + text);
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
