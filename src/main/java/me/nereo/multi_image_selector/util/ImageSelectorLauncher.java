/*
 * Static helpers that start the image picker screens for a result. launchPreview opens
 * CommonPhotoViewActivity on the given list, starting position, preselected positions and
 * selection limit, with request code 1102. launchWallWithCrop opens PhotoWallActivity with recent
 * images shown, picMiniWidth and picMiniHeight of 40, stack mode and optional cropping, with
 * request code 1001, and launchWall is the same call without cropping.
 */
package me.nereo.multi_image_selector.util;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import me.nereo.multi_image_selector.CommonPhotoViewActivity;
import me.nereo.multi_image_selector.PhotoWallActivity;

public class ImageSelectorLauncher {

    public static void launchPreview(Activity activity, int position, ArrayList<String> data, ArrayList<Integer> selectedPositionList, int selectLimit){
        Intent intent = new Intent(activity, CommonPhotoViewActivity.class);
        intent.putExtra("canSelected", true);
        intent.putExtra("data", data);
        intent.putExtra("selectedPositionList", selectedPositionList);
        intent.putExtra("pos", position);
        intent.putExtra("selectLimit", selectLimit);
        intent.putExtra("unSeclectedBack", true);
        intent.putExtra("unCheckClickFinish", true);
        // The caller's onActivityResult receives 1102 as requestCode, which tells preview results
        // apart from the wall's 1001.
        activity.startActivityForResult(intent, 1102);
    }

    public static void launchWallWithCrop(Activity activity, int maxSelectedNum, boolean needCrop){
        Intent intent = new Intent(activity, PhotoWallActivity.class);
        intent.putExtra("isShowRecently", true);
        intent.putExtra("maxRecentlyShowNum", 1000);
        intent.putExtra("maxSelectedNum", maxSelectedNum);

        intent.putExtra("picMiniWidth", 40);
        intent.putExtra("picMiniHeight", 40);

        intent.putExtra("isStackModel", true);

        intent.putExtra("crop_after", needCrop);
        activity.startActivityForResult(intent, 1001);
    }


    public static void launchWall(Activity activity, int maxSelectedNum){
        launchWallWithCrop(activity, maxSelectedNum, false);
    }


}
