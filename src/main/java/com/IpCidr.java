/*
 * Parses an IPv4 or IPv6 address with an optional prefix, keeping host bits as written.
 */
package com;

import java.net.InetAddress;

public record IpCidr(InetAddress address, int prefix) {
    public static IpCidr parse(String text) throws ParseError {
        int slash = text.indexOf('/');
        String host = slash < 0 ? text : text.substring(0, slash);
        try {
            // only IPv6 or dotted IPv4 literals reach getByName: no name lookup
            if (!host.matches("[0-9a-fA-F.]*:[0-9a-fA-F:.]*")) new IpAddress(host);
            InetAddress a = InetAddress.getByName(host);
            // 4 bytes give 32 and 16 bytes give 128; without a slash the prefix is the maximum, so
            // "fd00::1" becomes /128.
            int max = a.getAddress().length * 8;
            int p = slash < 0 ? max : Integer.parseInt(text.substring(slash + 1));
            if (p >= 0 && p <= max) return new IpCidr(a, p);
        } catch (Exception ignored) {
        }
        // A non-numeric prefix, an out-of-range prefix and a host name all end up here as the same
        // error.
        throw new ParseError("bad address " + text);
    }

    @Override
    public String toString() {
        return address.getHostAddress() + "/" + prefix;
    }
}
