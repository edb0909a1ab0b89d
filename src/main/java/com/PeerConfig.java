/*
 * Freezes a PeerBuilder's key, endpoint and allowed ranges into final fields. The allowed set is
 * the builder's own object, so later builder changes show through.
 */
package com;

import java.util.Optional;
import java.util.Set;

public class PeerConfig {
    public final WgKey publicKey;
    public final Optional<Endpoint> endpoint;
    public final Set<IpCidr> allowedIps;

    public PeerConfig(PeerBuilder b) {
        publicKey = b.publicKey;
        endpoint = b.endpoint;
        allowedIps = b.allowedIps;
    }
}
