/*
 * Checked error for key text that cannot be parsed.
 */
package com;

public class KeyParseException extends Exception {
}
