/*
 * Holds a 32-byte key and converts it to and from standard Base64 text.
 */
package com;

import java.util.Base64;

public class WgKey {
    final byte[] bytes;

    public WgKey(byte[] bytes) {
        if (bytes.length != 32) throw new IllegalArgumentException();
        // Cloned so later writes to the caller's array cannot change the key.
        this.bytes = bytes.clone();
    }

    public String toBase64() {
        return Base64.getEncoder().encodeToString(bytes);
    }

    public static WgKey fromBase64(String text) throws KeyParseException {
        try {
            return new WgKey(Base64.getDecoder().decode(text));
        } catch (RuntimeException e) {
            throw new KeyParseException();
        }
    }
}
