/*
 * Scans codes with the camera from the home screen and hands each decoded text to
 * ScanResultHandler. onCreate adds the title bar overlay. It then either starts the camera views
 * at once or asks for the camera permission and starts them from the permission result. Once
 * started, onResume and onPause start and stop the camera. Depending on the parser's result code,
 * the page either closes or resumes the preview after a second.
 */
package com.torsano.jalrevio.component.main.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.Result;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.common.tools.OEHelper;
import com.torsano.jalrevio.common.widgets.CustomViewFinderView;
import com.torsano.jalrevio.session.ScanResultHandler;

import me.dm7.barcodescanner.core.ZXingScannerView;
import me.dm7.barcodescanner.core.IViewFinder;

/**
 * 主页中的扫码功能
 *
 */
public class MainCodeScannerActivity extends CommunityActivity implements ZXingScannerView.ResultHandler {
    ScanResultHandler qrCodeParser = ScanResultHandler.create2();
    private ZXingScannerView scannerView;
    private FrameLayout contentFrame;
    /**
     * Set only by startCamera; until then scannerView is null, so onResume and onPause skip the
     * camera calls.
     */
    private boolean cameraStarted = false;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);


        contentFrame = (FrameLayout) findViewById(R.id.content_frame);
        // 显示扫码布局
        initScannerOverlay();

        /**
         * 相机权限检查
         */
        if (!ScreenUtils.hasPermissions(this, OEHelper.getCameraPermission())) {
            ScreenUtils.requestPermissions(this, CAMERA_REQUEST_CODE, OEHelper.getCameraPermission());
        } else {
            startCamera();
        }
    }

    /**
     * 初始化标题栏覆盖区域布局
     */
    private void initScannerOverlay() {
        // Inflated with the frame as parent only to get FrameLayout params, which the status-bar
        // margin code below casts to.
        RelativeLayout topContainer = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_scan_code_bar, contentFrame, false);
        ImageView flashImage = (ImageView) topContainer.findViewById(R.id.iv_car_lock_flash);
        ImageView returnImage = (ImageView) topContainer.findViewById(R.id.iv_car_lock_scaner_return);
        TextView titleView = (TextView) topContainer.findViewById(R.id.car_lock_scaner_title);

        titleView.setText(R.string.main_title_scan_code);

        returnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        flashImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flash relative to the scanner's current state.
                boolean flashOn = scannerView.getFlash();
                scannerView.setFlash(!flashOn);
            }
        });
        contentFrame.addView(topContainer);

        // With a translucent status bar, the bar is moved down by the status bar height so it sits
        // below the status bar.
        if (ScreenUtils.isTranslucentStatusEnabled()) {
            int statusHeight = ScreenUtils.getStatusBarHeight(getResources());

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) topContainer.getLayoutParams();
            params.topMargin = statusHeight;

            topContainer.setLayoutParams(params);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied permission ends the page with a message. A full grant starts the camera the
        // same way onCreate does.
        if (ScreenUtils.isAllGranted(grantResults)) {
            startCamera();
        } else {
            showToastRes(R.string.msg_no_camera_permission);
            finish();
        }
    }

    /**
     * 当用户授予相机权限时，初始化扫码摄像头
     */
    private void startCamera() {
        // Set first so that onResume and onPause act on the scanner from now on.
        cameraStarted = true;
        addMaskView();
        createScannerView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_scanner;
    }

    private void createScannerView() {
        scannerView = new ZXingScannerView(this) {
            @Override
            protected IViewFinder createViewFinderView(Context context) {
                return new CustomViewFinderView(context);
            }
        };
        // Index 1 puts the scanner just above the mask that addMaskView inserted at index 0. The
        // title bar added earlier is shifted up by both inserts and stays drawn on top.
        contentFrame.addView(scannerView, 1);
    }

    private void addMaskView() {
        SurfaceView maskView = new SurfaceView(this);
        maskView.setBackgroundColor(getResources().getColor(R.color.viewfinder_mask));
        contentFrame.addView(maskView, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cameraStarted) {
            scannerView.setResultHandler(this);
            scannerView.startCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cameraStarted) {
            scannerView.stopCamera();
        }
    }

    @Override
    public void handleResult(Result rawResult) {
        // Empty text is ignored. Result codes: -1 shows a cannot-parse hint and rescans, 2 and 3
        // rescan, and 1 closes the page; other codes do nothing here.
        String result = rawResult.getText();
        if (!TextUtils.isEmpty(result)) {
            qrCodeParser.handleScanResult(this, result, new ScanResultHandler.ScanCallback() {
                @Override
                public void onScanResult(int result) {
                    switch (result) {
                        case -1:
                            showToastRes(R.string.home_hint_no_parse);
                            restartScanDelayed();
                            break;
                        case 2:
                            restartScanDelayed();
                            break;
                        case 3:
                            restartScanDelayed();
                            break;
                        case 1:
                            finish();
                            break;
                    }
                }
            });
        }
    }

    /**
     * 扫描结果处理完成，重新通知扫码镜头扫描
     */
    private void restartScanDelayed() {

        // Resumes the preview one second later, and only while the activity is resumed, because
        // onPause stops the camera and this runnable can fire after it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isActivityResumed()) {
                    scannerView.resumeCameraPreview(MainCodeScannerActivity.this);
                }
            }
        }, 1000);
    }

    private static final int CAMERA_REQUEST_CODE = 101;
}
