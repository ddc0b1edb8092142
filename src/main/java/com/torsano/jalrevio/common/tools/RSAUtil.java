package com.torsano.jalrevio.common.tools;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption of the pay password for the payment protocol.
 */
public class RSAUtil {

    /**
     * The Base64 PKCS#8 private key of the payment protocol. The key is not part of this source
     * tree, so it stays empty here and encryption fails until one is supplied.
     */
    private static final String PRIVATE_KEY = "";

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * Encrypts the UTF-8 bytes of the content with the private key, block by block, and returns
     * the cipher text in Base64 without line breaks.
     */
    public static String encrypt_private_key(String content) throws Exception {
        if (PRIVATE_KEY.isEmpty()) {
            throw new IllegalStateException("RSA private key not configured");
        }
        byte[] keyBytes = Base64.decode(PRIVATE_KEY, Base64.DEFAULT);
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] data = content.getBytes("UTF-8");
        // PKCS#1 padding leaves the key size in bytes minus 11 for each block.
        int blockSize = cipher.getOutputSize(0) > 0 ? cipher.getOutputSize(0) - 11 : 117;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += blockSize) {
            int length = Math.min(blockSize, data.length - offset);
            out.write(cipher.doFinal(data, offset, length));
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
