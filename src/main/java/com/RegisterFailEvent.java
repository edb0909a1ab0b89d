/*
 * Event with no fields; its type alone is the signal.
 */
package com;

public class RegisterFailEvent {
}
