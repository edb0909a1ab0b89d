/*
 * Takes a builder's peer list and interface settings into final fields. The list is the builder's
 * own object, not a copy.
 */
package com;

import java.util.List;

public class TunnelConfig {
    public final List<PeerConfig> peerConfigs;
    public final InterfaceConfig interfaceConfig;

    public TunnelConfig(TunnelConfigBuilder b) {
        peerConfigs = b.peerConfigs;
        interfaceConfig = b.interfaceConfig;
    }
}
