package com.eltezo.ir.etutil;

/**
 * Stands in for the IR library's command-data decryption; its key is not part of this tree, so no command
 * can be decrypted and every call fails (JsonUtil then skips that command).
 */
public class AESUtil {
    public static String decrypt(String data) throws Exception {
        throw new UnsupportedOperationException("IR command key not available");
    }
}
