/*
 * Event type marking a failed server-list load.
 */
package com;

public class LoadServersFailEvent {
}
