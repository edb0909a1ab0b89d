/*
 * Read-only view of an interface builder's settings.
 */
package com;

import java.net.InetAddress;
import java.util.Set;

public class InterfaceConfig {
    public final Set<IpCidr> addresses;
    public final Set<String> includedApplications, excludedApplications;
    public final Set<InetAddress> dnsServers;
    public final KeyPair keyPair;

    InterfaceConfig(InterfaceBuilder b) {
        // The builder's set objects are shared, not copied, so later changes to the builder show
        // through here.
        addresses = b.addresses;
        includedApplications = b.includedApplications;
        excludedApplications = b.excludedApplications;
        dnsServers = b.dnsServers;
        keyPair = b.keyPair;
    }
}
