// Stands in for the XiongMai FunSDK (com.lib.funsdk, not served; its native libraries are not built here): a device's kind.
package com.lib.funsdk.support.models;

public enum FunDevType {
    EE_DEV_NORMAL_MONITOR(0), EE_DEV_INTELLIGENTSOCKET(1), EE_DEV_SCENELAMP(2), EE_DEV_LAMPHOLDER(3),
    EE_DEV_CARMATE(4), EE_DEV_BIGEYE(5), EE_DEV_SMALLEYE(6), EE_DEV_BOUTIQUEROBOT(7), EE_DEV_SPORTCAMERA(8),
    EE_DEV_SMALLV(9), EE_DEV_UFO(10), EE_DEV_IDR(11), EE_DEV_BULLET(12), EE_DEV_DRUM(13), EE_DEV_CAMERA(14),
    EE_DEV_UNKNOWN(-1);

    private final int index;

    FunDevType(int index) {
        this.index = index;
    }

    public int getDevIndex() {
        return index;
    }

    public static FunDevType getType(int index) {
        for (FunDevType type : values()) {
            if (type.index == index) {
                return type;
            }
        }
        return EE_DEV_UNKNOWN;
    }
}
