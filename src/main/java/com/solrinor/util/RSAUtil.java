/*
 * Keeps an RSA private and public key in fields that the getters return; encrypt and decrypt take
 * their key as an argument instead of reading those fields, and a second public-key getter takes
 * two BigIntegers.
 */
package com.solrinor.util;

import java.math.BigInteger;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

public class RSAUtil {
    private RSAPrivateKey rSAPrivateKey;
    private RSAPublicKey rSAPublicKey;

    public byte[] decrypt(RSAPrivateKey rSAPrivateKey, byte[] bytes) {
        return null;
    }

    public byte[] encrypt(RSAPublicKey rSAPublicKey, byte[] bytes) {
        return null;
    }

    public RSAPrivateKey getRSAPrivateKey() {
        return rSAPrivateKey;
    }

    public RSAPublicKey getRSAPublicKey() {
        return rSAPublicKey;
    }

    public RSAPublicKey getRSAPublicKey(BigInteger bigInteger, BigInteger bigInteger1) {
        return null;
    }
}
