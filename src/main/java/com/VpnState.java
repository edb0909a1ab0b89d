/*
 * The four states a VPN connection can pass to listeners.
 */
package com;

public enum VpnState { DISCONNECTED, CONNECTING, CONNECTED, ERROR }
