package com;

import java.util.*;

// The server side: key, endpoint, routed ranges.
public class InterfaceBuilder {
    public WgKey publicKey;
    public Optional<Endpoint> endpoint = Optional.empty();
    public final Set<IpCidr> allowedIps = new LinkedHashSet<>();

    public InterfaceBuilder(int unused) {
    }
}
