/*
 * Lets the user take a photo or pick gallery images, optionally crops the result, and hands the
 * file paths to a callback. onCreateDialog shows a SelectionDialog whose listener checks
 * permissions and then starts the camera or the gallery picker. onActivityResult routes each
 * result either to cropImage, which starts a crop activity that returns with
 * REQUEST_CODE_CROP_PIC, or to onImageGet, which dismisses and calls PicCallback. Target paths
 * live in fields and are also saved to the activity's preferences, so they can be recovered when
 * the fields are null on return. The builder setters are read when the picker starts, when
 * cropping starts and when results arrive, so they must be set before then.
 */
package com.torsano.jalrevio.common.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.Const;
import com.torsano.jalrevio.common.tools.OEHelper;
import com.torsano.jalrevio.component.hiplay.activity.CroppedActvity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 选择图片
 */


public class TackPicDialog extends DialogFragment {
    /**
     * The three request codes tell onActivityResult which step produced a result: camera, gallery
     * or crop.
     */
    public static final int REQUEST_CODE_PICK_PIC = 0x111;
    public static final int REQUEST_CODE_CROP_PIC = 0x112;

    final int REQUEST_CODE_CAPTURE = 0x110;

    /**
     * Preferences key for the most recent capture or crop target path; only one path is kept, and
     * each save overwrites the last.
     */
    private final String KEY_SAVE_PATH = "tackpic_TempPath";

    /**
     * The camera target is set when the camera is launched; the crop target is set in cropImage.
     */
    private File mCaptureImagePath;
    private File mCropImagePath;
    /**
     * Passed to the gallery picker as its maximum selection count; it stays 0 unless setCount is
     * called.
     */
    private int count;

    /**
     * false sends cropping to the system crop intent; true sends it to CroppedActvity.
     */
    private boolean isCustomCrop = false;

    /**
     * The crop flag goes into the fragment arguments rather than a field, so onActivityResult can
     * still read it through getArguments.
     */
    public static TackPicDialog newInstance(boolean crop) {
        final TackPicDialog camera = new TackPicDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("withCrop", crop);
        camera.setArguments(bundle);
        return camera;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] dlgStrArray = getResources().getStringArray(R.array.picture_select);
        // The listener below switches only on position and never reads this flag.
        SelectionDialog selectionDialog = SelectionDialog.createDialog(getActivity(),
                291, dlgStrArray);
        selectionDialog.setListener(mItemSelectListener);
        selectionDialog.setCanceledOnTouchOutside(true);
        return selectionDialog;
    }


    public SelectionDialog.OnItemSelectListener mItemSelectListener = new SelectionDialog.OnItemSelectListener() {

        @Override
        public void OnItemSelected(final int flag, int position, String content) {

            // Positions follow the picture_select array: 0 starts the camera, 1 opens the gallery,
            // and 2 cancels.
            switch (position) {
                case 0:
                    /* 选择：拍照功能 */

                    /* 判断存储和相机权限 */

                    if(!ScreenUtils.hasPermissions(getContext(), OEHelper.getStoragePermission())) {
                        // Storage is checked before the camera. If either permission is missing,
                        // it is requested and a toast is shown, but nothing is launched, so the
                        // user has to tap the item again after granting.
                        ScreenUtils.requestPermissions(getActivity(), 948192,
                                OEHelper.getStoragePermission());
                        ScreenUtils.showToast(getActivity(), R.string.msg_no_store_permission);
                    } else if(!ScreenUtils.hasPermissions(getContext(), OEHelper.getCameraPermission())) {
                        ScreenUtils.requestPermissions(getActivity(), 948193,
                                OEHelper.getCameraPermission());
                        ScreenUtils.showToast(getActivity(), R.string.msg_no_camera_permission);
                    } else {
                        try {
                            //获得系统当前时间，并以该时间作为文件名
                            SimpleDateFormat formatter = new SimpleDateFormat(
                                    "yyyyMMdd_HHmmss");
                            // For a capture at 14:05:09 the name ends in "_140509", and ".jpg" is
                            // added below; two captures in the same second get the same file.
                            String fileName = "JPEG_" + formatter.format(new Date());

                            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                            if(!dir.isDirectory()) {
                                dir.mkdirs();
                            }

                            File file = new File(dir, fileName + ".jpg");
                            Uri uri = null;
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                uri = Uri.fromFile(file);
                            } else {
                                uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() +
                                        ".provider", file);
                            }
                            // The target is stored in the field and in preferences before the
                            // camera starts, so the result handler can find it even if this
                            // fragment's fields were lost meanwhile.
                            mCaptureImagePath = file;
                            saveFilePath(file.getPath());

                            Intent intent = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    uri);

                            // The camera writes the full image to EXTRA_OUTPUT, so the capture
                            // branch of onActivityResult reads the file path and not the result
                            // intent.
                            startActivityForResult(intent, REQUEST_CODE_CAPTURE);

                        } catch (Exception ex) {
                            // Any failure while preparing the file or starting the camera is
                            // logged and shown as a toast, and the dialog stays open.
                            ex.printStackTrace();
                            ScreenUtils.showToast(getActivity(), R.string.me_hint_capture_failed);
                        }
                    }


                    break;
                case 1:
                    /* 选择：从图库中选择 */
                    if(!ScreenUtils.hasPermissions(getContext(), OEHelper.getStoragePermission())) {
                        ScreenUtils.requestPermissions(getActivity(), 948192,
                                OEHelper.getStoragePermission());
                        ScreenUtils.showToast(getActivity(), R.string.msg_no_store_permission);
                    } else {
                        entryGallery(getContext());
                    }

                    break;
                case 2:
                    /* 选择：取消 */
                    dismiss();
                    break;

            }

        }
    };

    /**
     * When this is null, results are still produced and the dialog dismissed, but the paths go
     * nowhere.
     */
    PicCallback mPicCallback = null;

    public interface PicCallback {
        void onFinish(ArrayList<String> path);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent causalIntent) {
        super.onActivityResult(requestCode, resultCode, causalIntent);

        // The flag comes from the arguments set in newInstance; a dialog made any other way has no
        // arguments, and this line would throw.
        boolean crop = getArguments().getBoolean("withCrop");

        // 判定操作返回是否成功，不成功则关闭对话框
        if (Activity.RESULT_OK == resultCode) {
            ArrayList<String> pics;
            switch (requestCode) {
                case REQUEST_CODE_CAPTURE:
                    // Falls back to the saved preferences path. getStoreFilePath returns a File
                    // even when nothing was saved, built from the empty default.
                    if(mCaptureImagePath == null) {
                        mCaptureImagePath = getStoreFilePath();
                    }
                    if(mCaptureImagePath == null) {
                        ScreenUtils.showToast(getActivity(), R.string.me_hint_capture_failed);
                        break;
                    }
                    // With crop on, the photo goes through cropImage and the callback waits for
                    // the crop result; otherwise the single path is delivered now.
                    if (crop) {
                        cropImage(mCaptureImagePath.getPath());// 执行剪裁图片界面
                    } else {
                        pics = new ArrayList<>();
                        pics.add(mCaptureImagePath.getPath());
                        onImageGet(pics);
                    }
                    break;
                case REQUEST_CODE_PICK_PIC:
                    // The picker returns its selected paths under "select_result"; when cropping,
                    // only the first selected image is cropped.
                    pics = causalIntent.getStringArrayListExtra("select_result");
                    if (crop) {
                        cropImage(pics.get(0));
                    } else {
                        onImageGet(pics);
                    }
                    break;
                case REQUEST_CODE_CROP_PIC:
                    // The crop target is normally set in cropImage; the preferences fallback
                    // covers a fragment whose fields were reset.
                    if (mCropImagePath == null) {
                        mCropImagePath = getStoreFilePath();
                    }
                    // 创建文件，存在就不创建
                    if (!mCropImagePath.isFile()) {
                        // This block runs only if the crop activity did not write the target file.
                        // It then creates the file and writes any "data" bitmap from the result at
                        // quality 100, as PNG when the path ends in ".png" and as JPEG otherwise.
                        // An existing file is used as is.
                        try {
                            mCropImagePath.createNewFile();

                            Bitmap bitmap = causalIntent.getParcelableExtra("data");
                            if (bitmap != null) {
                                FileOutputStream outputStream = new FileOutputStream(mCropImagePath);
                                if(mCropImagePath.getPath().endsWith(".png")) {
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100,
                                            outputStream);
                                } else {
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                                            outputStream);
                                }
                                outputStream.flush();
                                outputStream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            ScreenUtils.showToast(getActivity(), R.string.me_hint_crop_image_failed);
                            // On an I/O error the toast is shown and the break skips the callback,
                            // so the dialog stays open.
                            break;
                        }
                    }

                    // The callback always receives a one-element list here: the cropped file's
                    // path.
                    pics = new ArrayList<>();
                    pics.add(mCropImagePath.getPath());
                    onImageGet(pics);
                    break;
                default:
                    break;
            }
        } else {
            // A cancelled or failed step closes the dialog without calling the callback.
            dismiss();
        }
    }

    /**
     * The dialog is dismissed before the callback runs, so the callback sees it already closed.
     */
    private void onImageGet(ArrayList<String> pics) {
        dismiss();
        if (mPicCallback != null) {
            mPicCallback.onFinish(pics);
        }
    }

    /**
     * Both branches take the suffix from the source path, build a time-based target path, save it
     * to preferences, and start an activity for REQUEST_CODE_CROP_PIC.
     */
    private void cropImage(String path) {
        if(!isCustomCrop) {
            try {
                Uri uri = null;
                // From Lollipop on, the source is passed as a MediaStore content uri from
                // getImageContentUri, which can be null if the file is neither indexed nor
                // present.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    uri = Uri.fromFile(new File(path));
                } else {
                    uri = getImageContentUri(new File(path));
                }

                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(uri, "image/*");
                // 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
                intent.putExtra("crop", "true");
                // aspectX aspectY 是宽高的比例
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                // outputX outputY 是裁剪图片宽高
                intent.putExtra("outputX", 200);
                intent.putExtra("outputY", 200);
                // Asks the crop activity to write to EXTRA_OUTPUT rather than return a bitmap; the
                // "data" bitmap path in onActivityResult is used only if no file appears.
                intent.putExtra("return-data", false);

                // For example "/x/photo.png" gives ".png"; a path with no dot at all gets ".jpg".
                int lastIndex = path.lastIndexOf(".");
                String suffix;
                if(lastIndex < 0) {
                    suffix = ".jpg";
                } else {
                    suffix = path.substring(lastIndex, path.length());
                }
                // 根据系统时间创建截图后的图片
                mCropImagePath = new File(getCropImageFilePath(suffix));
                saveFilePath(mCropImagePath.getPath());

                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCropImagePath));
                startActivityForResult(intent, REQUEST_CODE_CROP_PIC);

            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), getString(R.string.me_hint_crop_image_failed), Toast.LENGTH_SHORT).show();
            }
        } else {
            int lastIndex = path.lastIndexOf(".");
            String suffix;
            if(lastIndex < 0) {
                suffix = ".jpg";
            } else {
                suffix = path.substring(lastIndex, path.length());
            }
            // 根据系统时间创建截图后的图片
            mCropImagePath = new File(getCropImageFilePath(suffix));
            saveFilePath(mCropImagePath.getPath());

            mCropImagePath.getPath();
            // CroppedActvity gets the source path and the target path, and its result is handled
            // by the same REQUEST_CODE_CROP_PIC branch.
            Intent intent = new Intent(getActivity(), CroppedActvity.class);
            intent.putExtra("path", path);
            intent.putExtra("croppath", mCropImagePath.getPath());
            startActivityForResult(intent, REQUEST_CODE_CROP_PIC);
        }

    }

    /**
     * Looks up the MediaStore row whose DATA column equals the absolute path and, if found,
     * returns the media uri with that row's id appended. If no row matches but the file exists, it
     * inserts a new row and returns the uri from insert. Otherwise it returns null.
     */
    public Uri getImageContentUri(File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Joins the directory, the current millis and the suffix with no separator added, e.g. a
     * directory plus 1700000000000 and ".jpg" gives ".../1700000000000.jpg" only if the directory
     * string ends with a separator.
     */
    private String getCropImageFilePath(String suffix) {
        return Const.getCropedImageDir() + System.currentTimeMillis() + suffix;
    }

    public void entryGallery(Context context) {
        // 从图库中选取
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", false);
        // 最大图片选择数量
        intent.putExtra("max_select_count", count);
        // 设置模式
        intent.putExtra("select_count_mode", 1);
        // Gallery results arrive under REQUEST_CODE_PICK_PIC with the selected paths in the result
        // intent.
        startActivityForResult(intent, REQUEST_CODE_PICK_PIC);
    }


    /**
     * commit writes synchronously, so the path is stored before the camera or crop activity
     * starts.
     */
    private void saveFilePath(String path) {
        getActivity().getPreferences(Context.MODE_PRIVATE)
                .edit().putString(KEY_SAVE_PATH, path).commit();
    }

    /**
     * Never returns null: with nothing saved, it returns a File built from the empty default.
     */
    private File getStoreFilePath() {
        SharedPreferences sp = getActivity().getPreferences(Context.MODE_PRIVATE);
        String path = sp.getString(KEY_SAVE_PATH, "");

        return new File(path);
    }

    /**
     * The setters return this, so they can be chained after newInstance.
     */
    public TackPicDialog setCount(int count) {
        this.count = count;
        return this;
    }

    public TackPicDialog setPicCallback(PicCallback callback) {
        this.mPicCallback = callback;
        return this;
    }


    public TackPicDialog setCropType(boolean isCustomCrop) {
        this.isCustomCrop = isCustomCrop;
        return this;
    }
}
