/*
 * Static helpers for the house-rental publishing screens. They build initial image-upload slots
 * and default configuration items, and join name lists into separated strings. They show the
 * exit-confirmation and progress dialogs, open floor and room-layout wheel pickers, and launch
 * image preview or selection. The helpers share no state. The picker methods append their wheel
 * entries to lists passed in by the caller, so the caller can map a chosen index back to its text.
 */
package com.torsano.jalrevio.component.renthuose.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.OEHelper;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.widgets.wheelview.WheelPickerFloor;
import com.torsano.jalrevio.component.car.adapter.TextWheelAdapter;
import com.torsano.jalrevio.component.hiplay.activity.CreateHiplayActivity;
import com.torsano.jalrevio.models.ReleaseHouseRoomList;
import com.torsano.jalrevio.models.RentHuoseInfoBean;
import com.torsano.jalrevio.models.UploadPicEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import me.nereo.multi_image_selector.util.ImageSelectorLauncher;

public class RentHouseUtils {

    public static Collection<? extends UploadPicEntry> createFireEntries(Context context) {
        List<UploadPicEntry> entries = new ArrayList<>();
        // Four fire-safety slots, each tagged "fire" with the "blank" placeholder in place of an
        // image and titled from a string resource.
        entries.add(new UploadPicEntry("fire", "blank", context.getString(R.string.fire_engine_access)));
        entries.add(new UploadPicEntry("fire", "blank", context.getString(R.string.extinguishing_installation)));
        entries.add(new UploadPicEntry("fire", "blank", context.getString(R.string.alarm_facilities)));
        entries.add(new UploadPicEntry("fire", "blank", context.getString(R.string.miscellaneous)));
        return entries;
    }

    public static Collection<? extends UploadPicEntry> createHouseEntries() {
        List<UploadPicEntry> entries = new ArrayList<>();
        // A single "house" slot that starts with the "blank" placeholder.
        entries.add(new UploadPicEntry("house", "blank"));
        return entries;
    }

    //支持的房屋配置缺省配置
    public static List<ReleaseHouseRoomList.DeployItemModel> buildDeployItems(Context context) {
        ArrayList<ReleaseHouseRoomList.DeployItemModel> items = new ArrayList<ReleaseHouseRoomList.DeployItemModel>();
        String[] array = context.getResources().getStringArray(R.array.default_release_house_config);
        for (int i = 0; i < array.length; i++) {
            // Each item's id is its index in the resource array, so reordering the array changes
            // the ids.
            items.add(new ReleaseHouseRoomList.DeployItemModel(i, array[i]));
        }
        return items;
    }


    public static int nonNegative(int val) {

        // Clamps negatives to zero, e.g. -1 becomes 0 and 5 stays 5; used for picker start
        // indexes.
        return val < 0 ? 0 : val;
    }


    public static String[] toStringArray(List<String> configNames) {
        // Copies entries in list order; an empty list yields an empty array.
        String[] nameArray = new String[configNames.size()];
        for (int i = 0; i < configNames.size(); i++) {
            nameArray[i] = configNames.get(i);
        }
        return nameArray;
    }

    public static StringBuilder joinPaddedNames(List<String> hasImages, int limit) {
        StringBuilder builder = new StringBuilder();

        // With a nonzero limit, empty strings are appended to the caller's own list until it
        // reaches limit entries; longer lists are not cut. E.g. ["a"] with limit 3 becomes "a,,".
        if (limit != 0) {
            if (hasImages == null) {
                hasImages = new ArrayList<>();
            }

            if (hasImages.size() < limit) {
                int i = limit - hasImages.size();
                for (int index = 0; index < i; index++) {
                    hasImages.add("");
                }
            }
        }

        // Entries are comma-separated with no trailing comma, and every "blank" substring is
        // removed; e.g. ["u1","blank"] with limit 0 gives "u1,".
        for (int i = 0; i < hasImages.size(); i++) {
            if (i != hasImages.size() - 1) {
                builder.append(hasImages.get(i).replace("blank", "")).append(",");
            } else {
                builder.append(hasImages.get(i).replace("blank", ""));
            }
        }


        return builder;
    }

    public static void showExitDialog(Activity context, DialogInterface.OnClickListener dialogClickListener) {
        // One listener receives both buttons, so it has to tell them apart by the which argument,
        // negative versus positive.
        new AlertDialog.Builder(context)
                .setTitle(R.string.activitydetail_cacelactivity_toast)
                .setMessage(R.string.continue_to_return_to_save)
                .setNegativeButton(R.string.cancel, dialogClickListener)
                .setPositiveButton(R.string.continue_to_back, dialogClickListener)
                .show();
    }

    public static void showProgressDialog() {
        // Opens on whichever activity App reports as the top one, so callers pass no context.
        ProgressDlgHelper.openDialog(((App) App.getContext()).getTopActivity(), "", false);
    }

    public static void hideProgressDialog() {
        ProgressDlgHelper.closeDialog();
    }

    public static WheelPickerFloor showFloorPicker(final FragmentActivity context, List<String> currentFloors, List<String> totalFloors, final int currentFlrIdx, final int totalFlrIdx) {
        final WheelPickerFloor wheelPicker;
        //增加负3层，权益兼为地下室
        for (int i = -3; i <= 50; i++) {
            if (i == 0) {
                continue;
            }
            currentFloors.add(context.getString(R.string.current_floors, i));
        }
        TextWheelAdapter curFloorAdapter = new TextWheelAdapter(context, currentFloors, context.getResources().getDimensionPixelOffset(R.dimen.space60));
        // Total floors run from 1 to 50, so in an empty list index i means i+1 floors.
        for (int i = 1; i <= 50; i++) {
            totalFloors.add(context.getString(R.string.total_floors, i));
        }
        TextWheelAdapter toFloorAdapter = new TextWheelAdapter(context, totalFloors, context.getResources().getDimensionPixelOffset(R.dimen.space60));
        // The third wheel adapter is null with start index 0; the two given start indexes are
        // clamped to zero.
        wheelPicker = WheelPickerFloor.createDialog(curFloorAdapter, toFloorAdapter, null, nonNegative(currentFlrIdx), nonNegative(totalFlrIdx), nonNegative(0), null, 3, context.getString(R.string.choose_the_floor));
        // The CreateHiplayActivity class name serves as the fragment tag.
        wheelPicker.show(context.getSupportFragmentManager(), CreateHiplayActivity.class.getName());
        return wheelPicker;

    }

    public static WheelPickerFloor showRoomPicker(final FragmentActivity activity, List<String> roomItems, List<String> hallItems, List<String> washItems, final int currentFlrIdx, final int totalFlrIdx, final int puttFlrIdx) {
        final WheelPickerFloor wheelPicker;
        // Room, hall and bathroom wheels are filled from string arrays appended to the caller's
        // lists; those lists must start empty for wheel indexes to match the arrays.
        roomItems.addAll(Arrays.asList(activity.getResources().getStringArray(R.array.one2nine_room)));
        TextWheelAdapter roomAdapter = new TextWheelAdapter(activity, roomItems, activity.getResources().getDimensionPixelOffset(R.dimen.space60));
        hallItems.addAll(Arrays.asList(activity.getResources().getStringArray(R.array.zero2nine_hall)));
        TextWheelAdapter hallAdapter = new TextWheelAdapter(activity, hallItems, activity.getResources().getDimensionPixelOffset(R.dimen.space60));
        washItems.addAll(Arrays.asList(activity.getResources().getStringArray(R.array.zero2nine_bathroom)));
        TextWheelAdapter washAdapter = new TextWheelAdapter(activity, washItems, activity.getResources().getDimensionPixelOffset(R.dimen.space60));
        wheelPicker = WheelPickerFloor.createDialog(roomAdapter, hallAdapter, washAdapter, nonNegative(currentFlrIdx), nonNegative(totalFlrIdx), nonNegative(puttFlrIdx), null, 3, activity.getString(R.string.choose_family));
        wheelPicker.show(activity.getSupportFragmentManager(), CreateHiplayActivity.class.getName());
        return wheelPicker;

    }

    public static StringBuilder joinClaimNames(Context context, RentHuoseInfoBean bean) {
        boolean isFirst = false;
        List<String> limitStrings = Arrays.asList(context.getResources().getStringArray(R.array.other_claim_arr2));
        List<String> hasLimitNames = bean.getHasLimitNames();
        StringBuilder builder = new StringBuilder();
        // Names are joined with "、" and the trailing separator is removed afterwards; e.g.
        // ["A","B"] gives "A、B", and an empty list gives an empty builder.
        for (int i = 0; i < hasLimitNames.size(); i++) {
            builder.append(hasLimitNames.get(i)).append("、");
            isFirst = true;
        }
        if(isFirst) {
            builder.deleteCharAt(builder.length() - 1);
        }

        return builder;
    }

    public static String emptyIfNull(String uri) {
        // Both null and "" return "", so callers always get a non-null string.
        return TextUtils.isEmpty(uri) ? "" : uri;
    }

    public static void openMultiImagePicker(Activity context, List<UploadPicEntry> picEntries, int position) {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < picEntries.size(); i++) {
            UploadPicEntry entry = picEntries.get(i);
            // An entry with an empty uri or the "blank" placeholder contributes its local
            // imagePath if present; otherwise it is skipped, which shifts later paths to lower
            // indexes in the preview list.
            if (TextUtils.isEmpty(entry.uri) || entry.uri.equals("blank")) {
                if(!TextUtils.isEmpty(entry.imagePath)) paths.add(entry.imagePath);
            } else {
                paths.add(entry.uri);
            }
        }
        ImageSelectorLauncher.launchPreview(context, position, paths, null, 0);
    }

    public static void checkPermissionAndPickImage(Activity context, int maxSelectedNum) {
        // Without storage permission this only requests it under code 948192 and does not open the
        // picker, so it must be called again after the grant; with permission it opens the
        // selection wall limited to maxSelectedNum.
        if (!ScreenUtils.hasPermissions(context, OEHelper.getStoragePermission())) {
            ScreenUtils.requestPermissions(context, 948192, OEHelper.getStoragePermission());
        } else {
            ImageSelectorLauncher.launchWall(context, maxSelectedNum);
        }
    }
}
