package me.nereo.multi_image_selector.util;

public class SdCardUtils {
    public static boolean isSdCardAvailable() {
        return false;
    }
}
