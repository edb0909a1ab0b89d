/*
 * Mutable collector of peers and interface settings. It starts with an empty peer list and no
 * interface.
 */
package com;

import java.util.ArrayList;
import java.util.List;

public class TunnelConfigBuilder {
    public final List<PeerConfig> peerConfigs = new ArrayList<>();
    public InterfaceConfig interfaceConfig;

    public TunnelConfigBuilder(int unused) {
    }
}
