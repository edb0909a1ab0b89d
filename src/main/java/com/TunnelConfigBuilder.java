package com;

import java.util.ArrayList;
import java.util.List;

public class TunnelConfigBuilder {
    public final List<InterfaceConfig> interfaceConfigs = new ArrayList<>();
    public PeerConfig peerConfig;

    public TunnelConfigBuilder(int unused) {
    }
}
