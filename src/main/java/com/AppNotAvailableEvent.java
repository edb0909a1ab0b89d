/*
 * Posted on the shared bus when the status check reports the app unavailable.
 */
package com;

public class AppNotAvailableEvent {
}
