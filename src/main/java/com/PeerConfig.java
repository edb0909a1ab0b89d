package com;

import java.net.InetAddress;
import java.util.Set;

public class PeerConfig {
    public final Set<IpCidr> addresses;
    public final Set<String> includedApplications, excludedApplications;
    public final Set<InetAddress> dnsServers;
    public final KeyPair keyPair;

    PeerConfig(PeerBuilder b) {
        addresses = b.addresses;
        includedApplications = b.includedApplications;
        excludedApplications = b.excludedApplications;
        dnsServers = b.dnsServers;
        keyPair = b.keyPair;
    }
}
