/*
 * Loads the talleno-core native library on first use and declares its native initSolt, encrypto,
 * decrypto and clean calls.
 */
package com.talleno;

import android.util.Log;

public class OEUtils {

    static {
        try {
            System.loadLibrary("talleno-core");
        }catch (UnsatisfiedLinkError ule) {
            Log.d("Talleno", "talleno-core library not found!");
        }
    }

    public static native boolean initSolt(byte solt);
    public static native byte[] encrypto(byte[] raw);
    public static native byte[] decrypto(byte[] encrypted);
    public static native void clean();


}
