/*
 * Runs a camera barcode scanner in a translucent window, with a bottom bar for closing, opening
 * the record page, toggling the flash and switching to manual entry. Each decoded non-empty code
 * is sent to expressCodeApi.validateCoupon with the stored xid. On success a toast appears and the
 * record web page opens. A gallery path (request 273) leads to a crop intent (request 274). The
 * crop's output path is kept in cropImagePath, and onActivityResult decodes that file and submits
 * the result. The camera starts in onStart and stops in onStop, and onResume registers this
 * activity as the result handler.
 */
package com.torsano.jalrevio.component.me.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.config.ServiceConfig;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.RedPacketApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.Const;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.component.shop.activity.CommWebviewActivity;
import com.torsano.jalrevio.models.WebviewEntity;
import com.torsano.jalrevio.session.PrefsManager;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.core.ZXingScannerView;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class SellerCodeActivity extends CommunityActivity implements ZXingScannerView.ResultHandler {

    private ZXingScannerView scannerView;
    private FrameLayout contentFrame;
    @Inject
    PrefsManager sellerAccount;
    @Inject
    RedPacketApi expressCodeApi;

    /**
     * Written by createCropOutputPath just before the crop intent starts, then read in
     * onActivityResult for request 274. A new crop overwrites it.
     */
    private String cropImagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        // An alpha of 0.7 makes the whole window partly see-through.
        configureWindowAlpha();
        contentFrame = (FrameLayout) this.findViewById(R.id.content_frame);
        // Views are added to contentFrame in order (preview surface, scanner, bottom bar), so the
        // bottom bar is added last and sits on top.
        setupPreview();
        setupScanner();
        setupBottomBar();
    }

    private void configureWindowAlpha() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_scanner;
    }

    private void openRecordPage() {
        WebviewEntity entity = new WebviewEntity();
        entity.setTitle(getString(R.string.seller_record_title));
        // The xid from PrefsManager is appended as the query parameter of the record list page
        // under ServiceConfig's ad activity base URL.
        String url = ServiceConfig.getAdActivityUrl() + "scanCodeList.html?xid=" + sellerAccount.getXid();
        entity.setUrl(url);
        Intent it = new Intent(this, CommWebviewActivity.class);
        it.putExtra("comm_key", entity);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(it);
    }

    /**
     * Inflates the bottom bar and attaches one shared listener to five item ids, which dispatches
     * on the clicked view's id. The gallery item is hidden, so its branch runs only if it is made
     * visible again. Top padding equal to the status bar height is added when ScreenUtils says the
     * layout needs it.
     */
    private void setupBottomBar() {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).
                inflate(R.layout.bottom_three_items, null);
        int[] clickIds = new int[]{R.id.rl_return, R.id.rl_record, R.id.rl_open_light,
                R.id.rl_user_input, R.id.rl_pick_gallary};
        View pickBtn = layout.findViewById(R.id.rl_pick_gallary);
        pickBtn.setVisibility(View.GONE);
        for (int viewId : clickIds) {
            View clickItem = layout.findViewById(viewId);
            clickItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.rl_return:
                            finish();
                            break;
                        case R.id.rl_record:
                            //open record
                            openRecordPage();
                            break;
                        case R.id.rl_open_light:
                            boolean flashState = scannerView.getFlash();
                            scannerView.setFlash(!flashState);
                            break;
                        // Opens manual entry and finishes this screen, so the scanner and
                        // SellerInputActivity replace each other rather than stacking.
                        case R.id.rl_user_input:
                            Intent it = new Intent(SellerCodeActivity.this, SellerInputActivity.class);
                            startActivity(it);
                            finish();
                            break;
                        case R.id.rl_pick_gallary:
                            pickFromGallery();
                            break;
                    }
                }
            });
        }
        contentFrame.addView(layout);
        if (ScreenUtils.needsStatusBarPadding()) {
            int paddingTop = ScreenUtils.getStatusBarHeight(getResources());
            layout.setPadding(0, paddingTop, 0, 0);
        }
    }


    /**
     * Starts a single-image picker without a camera option. Request code 273 is the one
     * onActivityResult checks to continue with cropping.
     */
    private void pickFromGallery() {
        int maxSelectCount = 1;
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // whether show camera
        intent.putExtra("show_camera", false);
        // max select image amount
        intent.putExtra("max_select_count", maxSelectCount);
        // select mode
        intent.putExtra("select_count_mode", 1);

        startActivityForResult(intent, 273);
    }

    /**
     * Viewfinder that draws the library's frame and then one centred line of text below the
     * framing rectangle, using an anti-aliased white paint of 18sp converted to pixels.
     */
    private static class ScanOverlayView extends ViewFinderView {
        public final int hintTextSize = 18;
        public String hintText;
        public final Paint hintPaint = new Paint();

        public ScanOverlayView(Context context) {
            super(context);
            this.hintText = context.getString(R.string.scanner_scan_hint);
            this.hintText = "";
            this.initPaint();
        }

        private void initPaint() {
            this.hintPaint.setColor(Color.parseColor("#FFFFFF"));
            this.hintPaint.setAntiAlias(true);
            this.hintPaint.setTextAlign(Paint.Align.CENTER);
            float textPixelSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    (float) hintTextSize,
                    getResources().getDisplayMetrics()
            );
            this.hintPaint.setTextSize(textPixelSize);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            drawHint(canvas);
        }

        /**
         * Places the text baseline below the frame by the text size plus 20dp. For example, with
         * the frame bottom at 800px and a density of 3, the 18sp text is 54px and the padding
         * 60px, giving 914px. Without a framing rect the baseline is just the padding. X is half
         * the canvas width, and the paint's CENTER alignment centres the text there.
         */
        private void drawHint(Canvas canvas) {
            Rect framingRect = getFramingRect();
            float tPadding = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 20,
                    getResources().getDisplayMetrics()
            );

            float tY;
            if (framingRect != null) {
                tY = framingRect.bottom + hintPaint.getTextSize() + tPadding;
            } else {
                tY = tPadding;
            }

            int tX = canvas.getWidth() / 2;
            canvas.drawText(hintText, tX, tY, hintPaint);
        }
    }

    private void setupScanner() {
        // Overrides the library's viewfinder factory so the scanner draws ScanOverlayView.
        scannerView = new ZXingScannerView(this) {
            @Override
            protected me.dm7.barcodescanner.core.IViewFinder createViewFinderView(Context context) {
                return new ScanOverlayView(context);
            }
        };
        contentFrame.addView(scannerView);
    }

    private void setupPreview() {
        SurfaceView preview = new SurfaceView(this);
        contentFrame.addView(preview);
    }

    @Override
    protected void onStart() {
        super.onStart();
        scannerView.startCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        scannerView.setResultHandler(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        scannerView.stopCamera();
    }

    /**
     * Empty decodes are not submitted. Either way, the preview resumes with this handler after
     * 2000 ms, so scanning continues while the submit request runs.
     */
    @Override
    public void handleResult(com.google.zxing.Result result) {
        final String expressNo = result.getText();
        if (!TextUtils.isEmpty(expressNo)) {
            Log.i("TEST", "barcode scanner handleResult expreeNo = " + expressNo);
            submitExpressNo(expressNo);
        }
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scannerView.resumeCameraPreview(SellerCodeActivity.this);
            }
        }, 2000);
    }

    /**
     * Calls validateCoupon on an IO thread and handles the reply on the main thread. This path
     * passes 1 as the third argument, and SellerInputActivity passes 2. Failures are handled by
     * ResponseSubscriber's default, and errors by ThrowableAction followed by a printed stack
     * trace.
     */
    private void submitExpressNo(String expressNo) {
        expressCodeApi.validateCoupon(sellerAccount.getXid(), expressNo, 1)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber(this) {
            @Override
            public void onSuccessedCall(Object obj) {
                BaseResponse<String> response = (BaseResponse<String>) obj;
                handleSuccess(response);
            }

            @Override
            public void onFailedCall(Object obj) {
                BaseResponse<String> response = (BaseResponse<String>) obj;
                handleFailure(response);
            }

            public void handleFailure(BaseResponse<String> response) {
                super.onFailedCall(response);
            }

            public void handleSuccess(BaseResponse<String> response) {
                showToast2(response.getDesc());
                openRecordPage();
            }
        }, new ThrowableAction(this) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies continue. 273 is the gallery pick and 274 is the crop, matching
        // the codes passed to startActivityForResult.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 273) {
                ArrayList<String> filePath = data.getStringArrayListExtra("select_result");
                Log.i("TEST", "file path = " + filePath);
                // Exactly one path must come back. A null list or any other count is ignored.
                if (filePath != null && filePath.size() == 1) {
                    cropImage(filePath.get(0));
                }
            } else if (requestCode == 274) {
                // Decodes the file that the crop activity was asked to write. If cropImagePath was
                // never set, nothing is submitted.
                if (!TextUtils.isEmpty(cropImagePath)) {
                    String expressNo = scannerView.decodeImageFile(cropImagePath);
                    Log.i("TEST", "mCropImgFile expressNo = " + expressNo);
                    submitExpressNo(expressNo);
                }
            }
        }
    }

    /**
     * Below API 21 a file Uri is used. From API 21 a MediaStore content Uri is used, which
     * fileToContentUri may return as null. The crop is 1:1 at 160x160. If no activity handles the
     * crop action, a toast is shown instead.
     */
    private void cropImage(String filepath) {
        Uri uri;
        if (Build.VERSION.SDK_INT < 21) {
            uri = Uri.fromFile(new File(filepath));
        } else {
            uri = fileToContentUri(new File(filepath));
        }
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputX", 160);
            intent.putExtra("outputY", 160);
            intent.putExtra("return-data", true);
            // Keeps the source file's extension for the output. For example, "/sd/img/a.png" gives
            // ".png", and a path with no dot falls back to ".jpg".
            int dotIndex = filepath.lastIndexOf(".");
            String ext = ".jpg";
            if (dotIndex >= 0) {
                ext = filepath.substring(dotIndex, filepath.length());
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(
                    new File(createCropOutputPath(ext))));

            startActivityForResult(intent, 274);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.me_hint_crop_image_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks up the image row whose DATA column equals the absolute path. If found, its _ID is
     * appended to the external images Uri (id 42 becomes .../images/media/42). If not found and
     * the file exists, a new row with that path is inserted and its Uri returned. Otherwise null
     * is returned. The cursor is closed in every case.
     */
    public Uri fileToContentUri(File file) {
        Uri fileUri = null;
        // 获取文件路径
        String filePath = file.getAbsolutePath();
        // 创建游标
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst())
        {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            fileUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else {
            if (file.exists()) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.Images.Media.DATA, filePath);
                fileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return fileUri;
    }

    /**
     * Names the output after the current time in milliseconds plus the extension under the crop
     * directory, and stores it in cropImagePath for onActivityResult.
     */
    private String createCropOutputPath(String ext) {
        cropImagePath = Const.getCropedImageDir() + (System.currentTimeMillis()) + ext;
        return cropImagePath;
    }
}
