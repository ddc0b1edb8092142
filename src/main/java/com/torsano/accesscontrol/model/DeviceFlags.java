/*
 * Tests bit 1 of a flag word: 2 or 3 give true, while 1 or 4 give false.
 */
package com.torsano.accesscontrol.model;

public class DeviceFlags {
    public static boolean isFlagTwoSet(int flag) {
        return (flag & (1 << 1)) == (1 << 1);
    }
}
