/*
 * Reads picture rows from the media store, newest added first, into Image objects; a max of zero
 * or less means no cap, and a missing cursor gives an empty list.
 */
package me.nereo.multi_image_selector;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.model.Image;

/**
 * The phone's pictures from the media store, newest first (at most max; 0 for all).
 */
final class MediaImages {
    private MediaImages() {
    }

    static List<Image> load(Context context, int max) {
        List<Image> images = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return images;
        }
        try {
            // The cap is checked before each row is used, so max 2 stops after two kept images;
            // rows skipped for a null path don't count toward it.
            while (cursor.moveToNext() && (max <= 0 || images.size() < max)) {
                // Indexes 0 to 2 follow the projection order: path, display name, date added.
                String path = cursor.getString(0);
                if (path != null) {
                    images.add(new Image(path, cursor.getString(1), cursor.getLong(2)));
                }
            }
        } finally {
            cursor.close();
        }
        return images;
    }
}
