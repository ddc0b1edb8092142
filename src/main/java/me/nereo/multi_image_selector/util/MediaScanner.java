package me.nereo.multi_image_selector.util;

import java.util.ArrayList;
import me.nereo.multi_image_selector.PhotoAlbumActivity;
import me.nereo.multi_image_selector.bean.SelectedImage;

public class MediaScanner {
    public ArrayList<SelectedImage> scanAlbums(PhotoAlbumActivity photoAlbumActivity) {
        return null;
    }
}
