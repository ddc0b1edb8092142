package me.nereo.multi_image_selector.util;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Picture picking as the rent-house pages call it (a shrunk name of the picker launcher): the photo wall, or
 * the preview of chosen pictures.
 */
public class c_2 {
    /** Opens the photo wall for up to maxSelectedNum pictures; the picked paths come back under "paths" for request code 1001. */
    public static void a(Activity activity, int maxSelectedNum) {
        ImageSelectorLauncher.launchWall(activity, maxSelectedNum);
    }

    /** Previews data from position; see ImageSelectorLauncher.launchPreview. */
    public static void a(Activity activity, int position, ArrayList<String> data, ArrayList<Integer> selectedPositionList, int selectLimit) {
        ImageSelectorLauncher.launchPreview(activity, position, data, selectedPositionList, selectLimit);
    }
}
