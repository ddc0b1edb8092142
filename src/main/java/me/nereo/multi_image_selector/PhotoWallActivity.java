package me.nereo.multi_image_selector;

public class PhotoWallActivity {
    public static boolean showAllPhotos;
}
