package me.nereo.multi_image_selector.util;

/**
 * Largest size (px) the picture grids decode their thumbnails to.
 */
public class LoaderDefaults {
    public static int maxWidth = 300;
    public static int maxHeight = 300;
}
