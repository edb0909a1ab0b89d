/*
 * Checked exception that carries only a message string, with no cause.
 */
package com;

public class ParseError extends Exception {
    public ParseError(String message) {
        super(message);
    }
}
