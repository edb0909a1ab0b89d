package com;

import java.util.List;

public class TunnelConfig {
    public final List<InterfaceConfig> interfaceConfigs;
    public final PeerConfig peerConfig;

    public TunnelConfig(TunnelConfigBuilder b) {
        interfaceConfigs = b.interfaceConfigs;
        peerConfig = b.peerConfig;
    }
}
