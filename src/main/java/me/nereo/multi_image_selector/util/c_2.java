package me.nereo.multi_image_selector.util;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import me.nereo.multi_image_selector.PhotoWallActivity;

/**
 * Picture picking as the rent-house pages call it (a shrunk name of the picker launcher): the photo wall, or
 * the preview of chosen pictures.
 */
public class c_2 {
    /** Opens the photo wall; the picked paths come back under "paths" for requestCode. */
    public static void a(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PhotoWallActivity.class);
        intent.putExtra("isShowRecently", true);
        intent.putExtra("maxRecentlyShowNum", 1000);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Previews data from position; see ImageSelectorLauncher.launchPreview. */
    public static void a(Activity activity, int position, ArrayList<String> data, ArrayList<Integer> selectedPositionList, int selectLimit) {
        ImageSelectorLauncher.launchPreview(activity, position, data, selectedPositionList, selectLimit);
    }
}
