/*
 * Parses dotted IPv4 text with an optional prefix into a numeric range start, and prints it back
 * in the same form.
 */
package com;

import java.net.UnknownHostException;

// An IPv4 CIDR range, host bits cleared.
public class IpAddress {
    public final long start;
    public final int prefix;

    public IpAddress(String cidr) throws UnknownHostException {
        if (!cidr.matches("(\\d{1,3}\\.){3}\\d{1,3}(/\\d{1,2})?")) throw new UnknownHostException(cidr);
        String[] p = cidr.split("[./]");
        // No prefix means a single host, /32.
        prefix = p.length > 4 ? Integer.parseInt(p[4]) : 32;
        long a = 0;
        for (int i = 0; i < 4; i++) {
            int b = Integer.parseInt(p[i]);
            if (b > 255 || prefix > 32) throw new UnknownHostException(cidr);
            a = a << 8 | b;
        }
        start = a >> (32 - prefix) << (32 - prefix);
    }

    IpAddress(long start, int prefix) {
        this.start = start;
        this.prefix = prefix;
    }

    long end() {
        return start + (1L << (32 - prefix)) - 1;
    }

    @Override
    public String toString() {
        // start never exceeds 32 bits, so the top octet needs no mask.
        return (start >> 24) + "." + (start >> 16 & 255) + "." + (start >> 8 & 255) + "." + (start & 255) + "/" + prefix;
    }
}
