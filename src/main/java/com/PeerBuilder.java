package com;

import java.util.*;

// The server side: key, endpoint, routed ranges.
public class PeerBuilder {
    public WgKey publicKey;
    public Optional<Endpoint> endpoint = Optional.empty();
    /**
     * Keeps insertion order and drops duplicate ranges.
     */
    public final Set<IpCidr> allowedIps = new LinkedHashSet<>();

    public PeerBuilder(int unused) {
    }
}
