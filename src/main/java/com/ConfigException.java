/*
 * Checked configuration error: either wraps a cause or carries the fixed message "missing public
 * key".
 */
package com;

public class ConfigException extends Exception {
    public ConfigException(Throwable cause) {
        super(cause);
    }

    public ConfigException(int reason) {
        super("missing public key");
    }
}
