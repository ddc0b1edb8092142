/*
 * Base for screens that capture the front and back images of an ID card, optionally run them
 * through the Baidu OCR SDK, and upload them. showPictureSelector offers camera or gallery, and
 * the picked path is stored in frontImagePath or backImagePath according to currentSide.
 * onImageChosen then runs, followed by recognizeIdCard or uploadImage depending on ocrEnabled.
 * Recognition compresses the image and swaps in the compressed path. For the front it also fills
 * idName and idNumber, and a passing result goes on to upload. A successful upload stores the
 * remote URL, sets that side's uploaded flag and calls onUploadComplete, while subclasses set
 * currentSide before opening the selector and learn about progress through updateUploadState.
 */
package com.torsano.jalrevio.component.me.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.Word;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.common.Const;
import com.torsano.jalrevio.common.tools.OEHelper;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.tools.UploadImageToQnUtils;
import com.torsano.jalrevio.common.tools.camerascan.CameraActivity;
import com.torsano.jalrevio.common.tools.camerascan.ImageUtil;
import com.torsano.jalrevio.common.widgets.SelectionDialog;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.zenlavex.homemate.application.ViHomeApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * currentSide uses 1 for the front, and every other value is treated as the back by the path, OCR
 * and upload code below.
 */
public abstract class BaseUploadActivity extends CommunityActivity {

    /** 正面照上传成功*/
    public boolean frontUploaded = false;
    /** 反面照上传成功*/
    public boolean backUploaded = false;

    /** 验证身份证时所需模式，默认为1 -身份证正面*/
    public int currentSide = 1;
    /** 身份证正面路径*/
    public String frontImagePath = "";
    /** 身份证反面路径*/
    public String backImagePath = "";

    /** 是否进行图文识别*/
    public boolean ocrEnabled = true;

    /** 身份证姓名*/
    public String idName = "";
    /** 身份证号码*/
    public String idNumber = "";
    /** 身份证照片地址*/
    public String frontImageUrl = "";
    /** 身份证照片地址*/
    public String backImageUrl = "";

    /**
     * OCR token setup starts on every creation of the screen, before any image can be picked.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //初始化身份证识别
        initOcr();
    }

    /**
     * Neither callback acts, so nothing on screen depends on how token setup turns out.
     */
    private void initOcr() {
        OCR.getInstance().initAccessToken(new OnResultListener<AccessToken>() {

            @Override
            public void onResult(AccessToken accessToken) {
                // 调用成功
            }

            @Override
            public void onError(OCRError error) {
                // 调用失败
            }
        }, getApplicationContext());
    }

    /**
     * 图片选择
     */
    private SelectionDialog selectionDialog;

    /**
     * The side argument only chooses between a general capture (0) and an ID-card capture; for an
     * ID card, the front or back type is taken from currentSide, not from side.
     */
    public void showPictureSelector(final int side) {
        int requestId = 291;
        selectionDialog = SelectionDialog.createDialog(
                this, requestId, getResources().getStringArray(R.array.picture_select));
        selectionDialog.setListener(new SelectionDialog.OnItemSelectListener() {
            @Override
            public void OnItemSelected(int requestId, int pos, String content) {

                switch (pos) {
                    case 0: {
                        // The camera branch needs both storage and camera permission. Each missing
                        // one is requested with a toast, and the return skips the dismiss below,
                        // so the dialog stays open.
                        if(!ScreenUtils.checkPermissions(BaseUploadActivity.this, new String[][]{OEHelper.getStoragePermission()})) {
                            ScreenUtils.requestPermissions(BaseUploadActivity.this, 948192, new String[][]{OEHelper.getStoragePermission()});
                            ScreenUtils.showToastRes(BaseUploadActivity.this, R.string.msg_no_store_permission);
                            return;
                        }

                        if(!ScreenUtils.checkPermissions(BaseUploadActivity.this, new String[][]{OEHelper.getCameraPermission()})) {
                            ScreenUtils.requestPermissions(BaseUploadActivity.this, 948193, new String[][]{OEHelper.getCameraPermission()});
                            ScreenUtils.showToastRes(BaseUploadActivity.this, R.string.msg_no_camera_permission);
                            return;
                        }

                        //拍照
                        Intent intent = new Intent(BaseUploadActivity.this, CameraActivity.class);
                        //设置图片保存路径
                        intent.putExtra("outputFilePath", generateImagePath(BaseUploadActivity.this));
                        //设置卡类型
                        intent.putExtra("contentType", 0 == side ? "general" : (currentSide == 1 ?
                                "IDCardFront" : "IDCardBack"));
                        // Request 102 is handled by the first case in onActivityResult.
                        BaseUploadActivity.this.startActivityForResult(intent, 102);
                        break;
                    }
                    case 1: {
                        // The gallery only needs storage permission, and a refusal again returns
                        // before the dialog is dismissed.
                        if (!ScreenUtils.checkPermissions(BaseUploadActivity.this, new String[][]{OEHelper.getStoragePermission()})) {
                            ScreenUtils.requestPermissions(BaseUploadActivity.this, 948192, new String[][]{OEHelper.getStoragePermission()});
                            ScreenUtils.showToastRes(BaseUploadActivity.this, R.string.msg_no_store_permission);
                            return;
                        }

                        //相册图片选择
                        Intent intent = new Intent(ViHomeApplication.context, MultiImageSelectorActivity.class);
                        // 是否显示调用相机拍照
                        intent.putExtra("show_camera", false);
                        // 最大图片选择数量
                        intent.putExtra("max_select_count", 1);
                        // 设置选择模式
                        intent.putExtra("select_count_mode", 1);
                        BaseUploadActivity.this.startActivityForResult(intent, 273);
                        break;
                    }
                }
                // Reached only when the permission checks pass, or for a position other than 0 or
                // 1.
                selectionDialog.dismiss();
            }
        });

        selectionDialog.setCanceledOnTouchOutside(true);
        selectionDialog.show();
    }

    /**
     * 生产图片路径
     * @param context
     * @return
     */
    public String generateImagePath(Context context) {
        // The name has second resolution and a trailing underscore before the extension, giving
        // CARD_<yyyyMMdd_HHmmss>_.jpg in the cache image directory. Two captures in the same
        // second get the same path.
        String imageFileName = "CARD_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
        return Const.getCacheImageDir() + imageFileName + ".jpg";
    }

    /**
     * 身份证图文识别
     * @param side
     */
    private void recognizeIdCard(final int side) {
        // The progress dialog opened here is closed on each exit: an unreadable bitmap, a failed
        // compression, a rejected front, an OCR error, or the upload callbacks after a passing
        // result.
        ProgressDlgHelper.openDialog(this, getString(R.string.msg_wait));
        // Side 1 reads the front path and any other value reads the back path, matching the
        // branches below.
        Bitmap bitmap = ImageUtil.getimage(this, (1 == side ? frontImagePath : backImagePath));
        if (bitmap == null) {
            ProgressDlgHelper.closeDialog();
        } else {
            File fileBack = ImageUtil.compressImage(bitmap);
            if (fileBack == null) {
                ProgressDlgHelper.closeDialog();
                return;
            }
            if (1 == side) {
                // The compressed file replaces the stored path, so both recognition and any later
                // upload use the compressed image.
                frontImagePath = fileBack.getAbsolutePath();
            } else {
                backImagePath = fileBack.getAbsolutePath();
            }

            IDCardParams params = new IDCardParams();
            params.setImageFile(new File((1 == side ? frontImagePath : backImagePath)));
            // 设置身份证正反面 idCardSide
            params.setIdCardSide(1 == side ? "front" : "back");
            // 设置方向检测 detectDirection(true)
            params.setDetectDirection(true);
            // 设置图像参数压缩质量 imageQuality(20)
            params.setImageQuality(20);

            // 调用身份证识别服务, 注意这里用的是独立封装的IDCardParams类！！！
            OCR.getInstance().recognizeIDCard(params, new OnResultListener<IDCardResult>() {

                @Override
                public void onResult(IDCardResult result) {
                    // Only the front yields a name and number. A back result skips the emptiness
                    // check below, so every back result that reaches onResult is marked successful
                    // and uploaded.
                    if (1 == side) {
                        idName = "";
                        idNumber = "";
                        Word name = result.getName();
                        if (name != null) {
                            idName = name.getWords();
                        }
                        Word number = result.getIdNumber();
                        if (number != null) {
                            idNumber = number.getWords();
                        }
                    }

                    // A front image is rejected when either field is still empty, and the image
                    // status only chooses the message. Both fields are cleared first, so only
                    // this result's values count.
                    if (1 == side && (TextUtils.isEmpty(idName) || TextUtils.isEmpty(idNumber))) {
                        // The image status is compared as an exact string, and an unrecognized or
                        // null status falls to the generic id_check_error5 message.
                        if ("reversed_side".equals(result.getImageStatus())) {
                            //您上传的照片是身份证的反面，请重新上传
                            updateUploadState(side, 0, R.string.id_check_error1);
                        } else if ("non_idcard".equals(result.getImageStatus())) {
                            //请上传正确的身份证正面照
                            updateUploadState(side, 0, R.string.id_check_error2);
                        } else if ("blurred".equals(result.getImageStatus())) {
                            //当前照片模糊，请重新上传
                            updateUploadState(side, 0, R.string.id_check_error3);
                        } else if ("over_exposure".equals(result.getImageStatus())) {
                            //当前照片反光，请重新上传
                            updateUploadState(side, 0, R.string.id_check_error4);
                        } else {
                            //请确认正确的身份证照片
                            updateUploadState(side, 0, R.string.id_check_error5);
                        }
                        ProgressDlgHelper.closeDialog();
                    } else {
                        // Success is reported before the upload starts, and the dialog stays open
                        // until the upload callback closes it.
                        updateUploadState(side, 1, 0);
                        uploadImage(side);
                    }
                }

                @Override
                public void onError(OCRError error) {
                    // The log line joins the log id, error code and cause with dashes, and the
                    // dialog is closed before the failure state is reported.
                    Log.e("GHG-", error.getLogId() + "-" + error.getErrorCode() + "-" + error.getCause());
                    ProgressDlgHelper.closeDialog();
                    updateUploadState(side, 0, R.string.id_check_error5);
                }
            });
        }
    }

    /**
     * 图片上传
     */
    private void uploadImage(final int side) {
        ArrayList<File> files = new ArrayList<>();
        // Exactly one file is uploaded per call: the current path for the given side.
        files.add(new File((1 == side ? frontImagePath : backImagePath)));

        UploadImageToQnUtils uploadImageToQnUtils = new UploadImageToQnUtils(this);
        uploadImageToQnUtils.uploadImage("common", files, ServiceModule2.getAppStorage(this).getXid(), "0", "base");
        uploadImageToQnUtils.setPicCallback(new UploadImageToQnUtils.QiniuTokenListener() {
            @Override
            public void onSuccessedcallBack(List<String> successedKeys, List<String> keys, String prefix) {
                ProgressDlgHelper.closeDialog();
                //上传图片成功
                updateUploadState(side, 1, 0);

                StringBuilder picPath = new StringBuilder();
                // Keys are joined with commas and the prefix is added once in front. For example,
                // keys k1 and k2 with prefix p give "pk1,k2".
                for (int i = 0; i < successedKeys.size(); i++) {
                    if (i != successedKeys.size() - 1) {
                        picPath.append(successedKeys.get(i)).append(",");
                    } else {
                        picPath.append(successedKeys.get(i));
                    }
                }
                // Only the URL and flag for this side change, so the other side's earlier upload
                // stays recorded.
                if(1 == side) {
                    frontImageUrl = prefix + picPath.toString();
                    frontUploaded = true;
                }else {
                    backImageUrl = prefix + picPath.toString();
                    backUploaded = true;
                }
                // Called after each side's successful upload, so a subclass can check
                // frontUploaded and backUploaded to tell whether both are done.
                onUploadComplete();
            }

            @Override
            public void onFailedcallBack() {
                // State 2 marks an upload failure. The uploaded flag is left as it was, so an
                // earlier success for this side stays true.
                ProgressDlgHelper.closeDialog();
                //上传图片失败
                updateUploadState(side, 2, 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves both paths unchanged and starts neither recognition
        // nor upload.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case 102:
                // If the camera returns no data, the path is left as it was, but the steps after
                // the switch still run on that existing path.
                if (data != null) {
                    if(currentSide == 1) {
                        frontImagePath = data.getStringExtra("path");
                    }else {
                        backImagePath = data.getStringExtra("path");
                    }
                }
                break;
            // Every request code other than 102, including the gallery's 273, is read as a gallery
            // result, and the first entry of "select_result" becomes the path.
            default:
                //相册选择
                ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");
                //单选
                if(currentSide == 1) {
                    frontImagePath = mSelectPath.get(0);
                }else {
                    backImagePath = mSelectPath.get(0);
                }
                break;
        }

        //选择图片后的初始化操作
        onImageChosen();

        //验证图片是否为正确的身份证面
        if (ocrEnabled) {
            recognizeIdCard(currentSide);
        } else {
            uploadImage(currentSide);
        }
    }

    /**
     * 更新上传状态
     * @param side
     * @param state
     * @param msgResId
     */
    protected abstract void updateUploadState(int side, int state, int msgResId);

    /**
     * 当前选择的照片后回调，由子类实现
     */
    protected abstract void onImageChosen();

    /**
     * 当前上传操作完成后的回调，由子类实现
     */
    protected abstract void onUploadComplete();
}
