/*
 * Carries preformatted download and upload speed strings, set once.
 */
package com;

public class TrafficUpdateEvent {
    public final String download, upload;

    public TrafficUpdateEvent(String download, String upload) {
        this.download = download;
        this.upload = upload;
    }
}
