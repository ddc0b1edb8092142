package me.nereo.multi_image_selector.util;

import me.nereo.multi_image_selector.PhotoAlbumActivity;

public class MediaScanner {
    public void scanAlbums(PhotoAlbumActivity photoAlbumActivity) {
    }
}
