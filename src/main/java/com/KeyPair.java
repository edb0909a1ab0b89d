/*
 * Holds a private key and computes the matching public key through the platform's X25519 key
 * agreement.
 */
package com;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.spec.*;
import javax.crypto.KeyAgreement;

public class KeyPair {
    public final WgKey privateKey;
    public final WgKey publicKey;

    public KeyPair(WgKey privateKey) {
        this.privateKey = privateKey;
        try {
            // X25519 (clamps the scalar) with the base point u = 9
            KeyFactory kf = KeyFactory.getInstance("XDH");
            KeyAgreement ka = KeyAgreement.getInstance("XDH");
            // The raw private bytes go straight into the key spec, so they must be a 32-byte
            // X25519 scalar.
            ka.init(kf.generatePrivate(new XECPrivateKeySpec(NamedParameterSpec.X25519, privateKey.bytes)));
            ka.doPhase(kf.generatePublic(new XECPublicKeySpec(NamedParameterSpec.X25519, BigInteger.valueOf(9))), true);
            // The agreement result is the 32-byte public key in the same encoding the private key
            // uses.
            publicKey = new WgKey(ka.generateSecret());
        } catch (GeneralSecurityException e) {
            // Wraps a missing algorithm or a rejected key as an unchecked error, so callers need
            // not handle it.
            throw new IllegalStateException(e);
        }
    }
}
