/*
 * Collects the local tunnel interface settings: addresses, DNS servers, app filters and a key
 * pair. Linked sets keep insertion order and drop duplicates. build hands the same set objects to
 * the config.
 */
package com;

import java.net.InetAddress;
import java.util.*;

// The local side: addresses, DNS, key, apps.
public class InterfaceBuilder {
    public final Set<IpCidr> addresses = new LinkedHashSet<>();
    public final Set<String> includedApplications = new LinkedHashSet<>(), excludedApplications = new LinkedHashSet<>();
    public final Set<InetAddress> dnsServers = new LinkedHashSet<>();
    public KeyPair keyPair;

    public void parseDnsServers(String csv) throws ParseError {
        for (String s : ListSplitter.SEPARATOR.split(csv)) dnsServers.add(IpCidr.parse(s).address());
    }

    public void parsePrivateKey(String base64) throws KeyParseException {
        // The public key is derived right away, so a bad key fails here rather than at build time.
        keyPair = new KeyPair(WgKey.fromBase64(base64));
    }

    public InterfaceConfig build() {
        return new InterfaceConfig(this);
    }
}
