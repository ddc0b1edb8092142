/*
 * Groups every media-store picture path by its parent folder, counting the pictures in each folder
 * and keeping the first path seen, then builds one SelectedImage per folder. Rows arrive
 * newest-modified first, so the kept path is each folder's newest picture, and folders appear in
 * the order their newest picture was found.
 */
package me.nereo.multi_image_selector.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import me.nereo.multi_image_selector.bean.SelectedImage;

/**
 * Reads the phone's picture folders from the media store: one entry per folder with its picture count and
 * newest picture.
 */
public class MediaScanner {
    public static ArrayList<SelectedImage> scanAlbums(Context context) {
        // LinkedHashMaps keep that first-seen folder order. The one-element int array lets a count
        // rise in place without putting it back into the map.
        Map<String, int[]> counts = new LinkedHashMap<>();
        Map<String, String> firstImages = new LinkedHashMap<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            try {
                int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(dataIndex);
                    if (path == null) {
                        continue;
                    }
                    File parent = new File(path).getParentFile();
                    // Paths with no parent folder all share one key, the empty string.
                    String dir = parent == null ? "" : parent.getAbsolutePath();
                    int[] count = counts.get(dir);
                    if (count == null) {
                        counts.put(dir, new int[]{1});
                        // Only a folder's first row sets its picture. For example, rows a/2.jpg
                        // then a/1.jpg give a count of 2, with a/2.jpg kept.
                        firstImages.put(dir, path);
                    } else {
                        count[0]++;
                    }
                }
            } finally {
                cursor.close();
            }
        }
        // A null cursor leaves both maps empty, so an empty list comes back.
        ArrayList<SelectedImage> albums = new ArrayList<>();
        for (Map.Entry<String, int[]> e : counts.entrySet()) {
            albums.add(new SelectedImage(e.getKey(), e.getValue()[0], firstImages.get(e.getKey())));
        }
        return albums;
    }
}
