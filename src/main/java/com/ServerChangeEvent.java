/*
 * Event carrying one ServerInfo, set once at construction.
 */
package com;

public class ServerChangeEvent {
    public final ServerInfo server;

    public ServerChangeEvent(ServerInfo server) {
        this.server = server;
    }
}
