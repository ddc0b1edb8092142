package me.nereo.multi_image_selector.util;

public class LoaderDefaults {
    public static int maxHeight;
    public static int maxWidth;
}
