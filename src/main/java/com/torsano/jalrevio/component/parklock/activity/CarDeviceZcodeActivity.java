/*
 * A QR-scanning screen that binds a parking lock to the signed-in user, from either a scanned code
 * or a typed one. The frame gets a mask surface, a QR-only ZXingScannerView with a custom finder,
 * and a top bar with code input, flash and back. Codes whose product number is on a fixed list
 * need a Bluetooth MAC first. That MAC arrives through the "com.talleno.scanblue" broadcast, whose
 * receiver then binds lastScanCode. bindLock calls ParkLockApi.bindMainUser off the main thread,
 * and handleBindResult acts on the codes "200" and "468". The static hideOverlay, driven by
 * keyboard state, hides the finder's mask, laser and corners.
 */
package com.torsano.jalrevio.component.parklock.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.Result;
import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.accesscontrol.hardware.BluetoothHelper;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ParkLockApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.OEHelper;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.widgets.LinearLayoutView;
import com.torsano.jalrevio.session.AccessServiceHelper;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.core.ZXingScannerView;

public class CarDeviceZcodeActivity extends CommunityActivity implements View.OnClickListener, LinearLayoutView.KeyBordStateListener, ZXingScannerView.ResultHandler
{

    @BindView(R.id.fl_car_lock)
    FrameLayout mFlCarLock;

    ZXingScannerView scannerView;

    EditText codeInput;

    TextView bindButton;

    ParkLockApi carLockService;

    PrefsManager userSession;

    /**
     * Read from the "type" extra. The value 1002 makes a successful bind return a result to the
     * caller instead of opening the control screen.
     */
    int deviceType = -1;

    /**
     * Static because ScanViewFinder is a static nested class and cannot see instance fields. It is
     * reset to false in onStop.
     */
    public static boolean hideOverlay = false;

    /**
     * Colon-free MAC from the latest broadcast; null until one arrives.
     */
    String bluetoothMac;

    ReceiveScanResultBroadCast scanResultReceiver;

    /**
     * The last code from the scanner or the input box. The broadcast receiver binds this value
     * once a MAC is known.
     */
    String lastScanCode = "";

    /**
     * 1 when the code was typed, 0 when scanned. handleBindResult uses it to pick its reaction to
     * "468".
     */
    int manualInput = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        // The permission result only triggers a toast on denial, so scanning is not retried here.
        if (!ScreenUtils.hasPermissions(this, new String[][]{OEHelper.getCameraPermission()}))
        {
            ScreenUtils.requestPermissions(this, 0x65, new String[][]{OEHelper.getCameraPermission()});
        }
        // The views are added to the FrameLayout in this order, so the mask sits at the bottom,
        // the scanner above it and the top bar on top.
        setTranslucentWindow();
        addBackgroundSurface();
        initScanner();
        initTopBar();
        // A disabled adapter only triggers a warning; the screen still opens.
        if(BluetoothHelper.getInstance(this).isBleSupported())
        {
            if(!BluetoothHelper.getInstance(this).getBluetoothAdapter().isEnabled())
            {
                showToastRes(R.string.carlock_state_bluetooth_unconnect);
            }
        }
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null)
        {
            deviceType = intent.getExtras().getInt("type", -1);
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        scanResultReceiver = new ReceiveScanResultBroadCast();

        // From API 33 a runtime receiver must declare its export flag. Older versions instead
        // limit senders to those holding a package-specific permission. Registration happens in
        // onStart and is matched by unregisterReceiver in onStop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            registerReceiver(scanResultReceiver, new IntentFilter("com.talleno.scanblue"), Context.RECEIVER_NOT_EXPORTED);
        } else
        {
            registerReceiver(scanResultReceiver, new IntentFilter("com.talleno.scanblue"), getPackageName() + ".permission.PARK_LOCK_BROADCAST", null);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!ScreenUtils.verifyPermissions(grantResults))
        {
            showToastRes(R.string.msg_no_camera_permission);
        }
    }

    /**
     * 设置半透明窗口
     */
    private void setTranslucentWindow()
    {
        // 设置窗口为半透明
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // An alpha of 0.7 makes the whole window partly see-through.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
    }

    /**
     * 初始化顶部
     */
    private void initTopBar()
    {
        // Inflated without a parent and added to the frame after the scanner, so it draws above
        // the camera preview.
        RelativeLayout topLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_car_lock_scaner_top, null);

        ImageView ivLight = topLayout.findViewById(R.id.iv_car_lock_flash);
        ImageView back = topLayout.findViewById(R.id.iv_car_lock_scaner_return);
        bindButton = topLayout.findViewById(R.id.tv_car_lock_sure);
        codeInput = topLayout.findViewById(R.id.ed_car_lock_inputcode);
        bindButton.setOnClickListener(this);
        back.setOnClickListener(this);
        ivLight.setOnClickListener(this);
        mFlCarLock.addView(topLayout);

        //设置透明状态栏后的上内边距（设置为状态栏高度）
        if (ScreenUtils.supportsTranslucentStatus())
        {
            // With a translucent status bar, the top padding equal to the status bar height keeps
            // the bar's controls below it.
            topLayout.setPadding(0, ScreenUtils.getStatusBarHeight(getResources()), 0, 0);
        }
        LinearLayoutView analysisMainLayout = topLayout.findViewById(R.id.ll_scan_bottom);
        // Keyboard show and hide events arrive in stateChange, which toggles hideOverlay.
        analysisMainLayout.setKeyBordStateListener(this);
        analysisMainLayout.setContext(this);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_lock_scaner;
    }

    /**
     * 初始化扫码区域的UI
     */
    private void initScanner()
    {
        // The anonymous subclass only swaps in ScanViewFinder as the finder overlay.
        scannerView = new ZXingScannerView(this)
        {
            //设置自定义的扫码区域
            @Override
            protected me.dm7.barcodescanner.core.IViewFinder createViewFinderView(Context context)
            {
                return new ScanViewFinder(context);
            }
        };
        //只支持二维码
        List<com.google.zxing.BarcodeFormat> barcodeFormats = new ArrayList<>();
        barcodeFormats.add(com.google.zxing.BarcodeFormat.QR_CODE);
        scannerView.setFormats(barcodeFormats);
        mFlCarLock.addView(scannerView);
    }

    /**
     * 添加背景SurfaceView
     */
    private void addBackgroundSurface()
    {
        SurfaceView sf = new SurfaceView(this);
        sf.setBackgroundColor(getResources().getColor(R.color.viewfinder_mask));
        mFlCarLock.addView(sf);
    }


    @Override
    public void onResume()
    {
        super.onResume();
        // The handler is registered on every resume because onStop stops the camera.
        scannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        scannerView.startCamera();         // Start camera on resume
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        if (scanResultReceiver != null)
        {
            unregisterReceiver(scanResultReceiver);
        }

        hideOverlay = false;

        scannerView.stopCamera();           // Stop camera
    }

    @Override
    public void handleResult(Result result)
    {
        String expreeNo = result.getText();
        // Both fields are set before the empty check, so an empty result still clears the manual
        // flag.
        lastScanCode = result.getText();
        manualInput = 0;
        if (!TextUtils.isEmpty(expreeNo))
        {
            Log.i("jun", "barcode scanner handleResult expreeNo = " + expreeNo);
            // A listed product with no MAC yet gets a toast and a call to
            // AccessServiceHelper.sendMessageAccess instead of a bind. If a MAC broadcast arrives
            // later, the receiver binds lastScanCode.
            if (isUnsupportedCode(expreeNo))
            {
                if(bluetoothMac != null && !bluetoothMac.equals(""))
                {
                    bindLock(expreeNo);
                }else
                {
                    showToastRes(R.string.carlock_disconnect);
                    AccessServiceHelper.sendMessageAccess(CarDeviceZcodeActivity.this, "", 1, "", "","");
                }
            } else
            {
                bindLock(expreeNo);
            }
        }

        // If you would like to resume scanning, call this method below:
        Handler handler = new Handler();

        // The scanner stops delivering results after one, so the preview and this handler are
        // re-armed after 2 seconds. The delay also keeps the same code from being handled again at
        // once.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                scannerView.resumeCameraPreview(CarDeviceZcodeActivity.this);
            }
        }, 2000);



    }

    /**
     * 根据条码号中的产品编号判断是否为需要先连接蓝牙的类型
     * @param expreeNo 条码号
     * @return 是否为需要先连接蓝牙的类型
     */
    public boolean isUnsupportedCode(String expreeNo) {
        // The product number is characters 3 to 6 of a code at least 12 long, so "ABC0028XXXXX"
        // gives "0028" and returns true. Shorter codes give "", which is not listed, so they bind
        // without Bluetooth.
        List<String> list = new ArrayList<>();
        String productNo = "";
        // 取出产品编号
        if (expreeNo != null && expreeNo.length() >= 12) {
            productNo = expreeNo.substring(3, 7);
        }
        list.add("0000");
        list.add("0001");
        list.add("0002");
        list.add("0028");
        list.add("0029");
        list.add("0032");
        list.add("0511");
        list.add("0519");
        return list.contains(productNo);
    }

    // 绑定车锁
    private void bindLock(final String expreeNo)
    {
        String userId = userSession.getXid();
        String unitId = userSession.getUnit().getUnitId();
        // The guard is repeated here because the receiver calls bindLock directly with
        // lastScanCode, skipping the caller-side checks.
        if (isUnsupportedCode(expreeNo) && (this.bluetoothMac == null || this.bluetoothMac.equals(""))) {
            showToastRes(R.string.carlock_disconnect);
            return;
        }

        // The button stays disabled while the request runs. It is re-enabled by handleBindResult,
        // by the delayed completion step or by the error handler.
        bindButton.setEnabled(false);
        ProgressDlgHelper.openDialog(this);
        carLockService.bindMainUser(userId, this.bluetoothMac, expreeNo, unitId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(CarDeviceZcodeActivity.this)
                {

                    @Override
                    public void onSuccessedCall(Object o)
                    {
                        handleSuccess((BaseResponse) o);
                    }

                    @Override
                    public void onFailedCall(Object o)
                    {
                        handleFailure((BaseResponse) o);
                    }

                    @Override
                    public void onCompletedCall(Object o)
                    {
                        handleCompleted((BaseResponse) o);
                    }

                    public void handleSuccess(final BaseResponse baseResponse)
                    {
                        // Success is acted on after 2 seconds, through the button's message queue
                        // on the main thread.
                        bindButton.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handleBindResult(baseResponse.getCode());
                            }
                        }, 2000);
                    }

                    public void handleFailure(final BaseResponse baseResponse)
                    {
                        // Failure runs the base failure handling first, then reacts to the code at
                        // once, with no delay.
                        super.onFailedCall(baseResponse);
                        handleBindResult(baseResponse.getCode());
                    }

                    public void handleCompleted(BaseResponse baseResponse)
                    {
                        bindButton.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ProgressDlgHelper.closeDialog();
                                bindButton.setEnabled(true);
                            }
                        }, 2000);
                    }
                }, new ThrowableAction(CarDeviceZcodeActivity.this)
                {
                    @Override
                    public void onError(Throwable throwable)
                    {
                        // The error path closes the dialog straight away. It re-enables the button
                        // through runOnUiThread.
                        super.onError(throwable);
                        ProgressDlgHelper.closeDialog();
                        CarDeviceZcodeActivity.this.runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                bindButton.setEnabled(true);
                            }
                        });
                    }
                });
    }

    /**
     * 处理绑定结果
     * @param code 绑定结果
     */
    public void handleBindResult(String code)
    {
        bindButton.setEnabled(true);
        // On "200", scanning is ended and the screen finishes. It either returns result code
        // deviceType (for 1002) or opens NewCarLockControlActivity over a cleared stack. Any code
        // other than "200" or "468" only re-enables the button.
        if(code.equals("200"))
        {
            AccessControlManager.getInstance(CarDeviceZcodeActivity.this).sendEndScan(false);
            showToastRes(R.string.carlock_bind_son_sunccess);
            if(deviceType == 1002)
            {
                Intent resultIntent = new Intent();
                setResult(deviceType, resultIntent);
                finish();
            }else
            {
                startActivityClearTop(NewCarLockControlActivity.class);
                finish();
            }

        }else if(code.equals("468"))
        {
            // A typed code that fails with "468" only gets a toast. A scanned one opens
            // CarLockDeviceScanerResultActivity.
            if(manualInput == 1)
            {
                showToastRes(R.string.carlock_bind_input_error);
            }else {
                openActivity(CarLockDeviceScanerResultActivity.class);
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_car_lock_sure:
                // Set before validation, so even an empty entry replaces lastScanCode and marks
                // the input as manual.
                String inputCode = codeInput.getText().toString();
                lastScanCode = inputCode;
                manualInput = 1;
                if (null == inputCode || inputCode.equals(""))
                {
                    showToastRes(R.string.carlock_zcode_empty);
                } else
                {
                    if (isUnsupportedCode(inputCode)) {
                        if(this.bluetoothMac != null && !this.bluetoothMac.equals("")) {
                            bindLock(inputCode);
                        }else
                        {
                            showToastRes(R.string.carlock_disconnect);
                            AccessServiceHelper.sendMessageAccess(CarDeviceZcodeActivity.this, "", 1, "", "","");
                        }
                    } else {
                        bindLock(inputCode);
                    }
                }


                break;
            case R.id.iv_car_lock_scaner_return:
                onBackPressed();
                break;
            case R.id.iv_car_lock_flash:
                // Inverts the scanner's current flash state.
                boolean cur = scannerView.getFlash();
                scannerView.setFlash(!cur);
                break;

        }
    }

    @Override
    public void stateChange(int state)
    {
        Log.i("chen", "stateChange" + state);
        // 0 shows the overlay and any other state hides it. ScanViewFinder reads the flag on its
        // next draw.
        if (state == 0)
            hideOverlay = false;
        else
            hideOverlay = true;
    }

    @Override
    public void onBackPressed()
    {
        // Ends the scan before the normal back handling closes the screen.
        AccessControlManager.getInstance(CarDeviceZcodeActivity.this).sendEndScan(false);
        super.onBackPressed();
    }

    /**
     * Not static, so it writes straight into this activity's bluetoothMac and calls bindLock.
     */
    public class ReceiveScanResultBroadCast extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent.getAction().equals("com.talleno.scanblue"))
            {
                String str = intent.getStringExtra("macCode");

                if(str != null)
                {
                    // Colons are stripped, so "12:34:56:78:9A:BC" is stored as "123456789ABC".
                    bluetoothMac = str.replace(":", "");
                }

                // A MAC stored from an earlier broadcast is kept when this one has no "macCode"
                // extra, so the bind still runs.
                if(bluetoothMac != null && !bluetoothMac.equals(""))
                {
                    AccessControlManager.getInstance(CarDeviceZcodeActivity.this).sendEndScan(false);
                    bindLock(lastScanCode);
                }
            }

            Log.i("jun", "搜索到蓝牙设备可以开始绑定" + bluetoothMac);

        }
    }

    /**
     * 自定义扫码覆盖视图
     */
    private static class ScanViewFinder extends ViewFinderView
    {
        //提示文字大小
        public final int textSizeSp = 18;
        /**
         * Configured in initPaint with white, centred, 18sp text.
         */
        public final Paint textPaint = new Paint();
        // 扫码框主体部分的提示语
        public String hint = "";
        // The library keeps its framing rect and sizing helper private, so this view keeps its own.
        private Rect mFramingRect;

        /**
         * Returns null until updateFramingRect has run. drawViewFinderBorder reads this rect
         * directly.
         */
        @Override
        public Rect getFramingRect()
        {
            return mFramingRect;
        }

        /**
         * Scales the resolution by ratio and clamps the result into [hardMin, hardMax]. For
         * example, 0.625 × 1000 gives 625, which stays, while 0.75 × 1200 gives 900, which becomes
         * 810.
         */
        private static int findDesiredDimensionInRange(float ratio, int resolution, int hardMin, int hardMax)
        {
            int dim = (int) (ratio * resolution);
            if (dim < hardMin)
            {
                return hardMin;
            }
            return dim > hardMax ? hardMax : dim;
        }

        public ScanViewFinder(Context context)
        {
            super(context);
            initPaint();
        }

        /**
         * Skipping the superclass draw leaves the area outside the frame unmasked while
         * hideOverlay is set.
         */
        @Override
        public void drawViewFinderMask(Canvas canvas)
        {
            //判断是否刷卡中
            if (!hideOverlay)
            {
                super.drawViewFinderMask(canvas);
            }
        }

        @Override
        public void drawLaser(Canvas canvas)
        {
            if (!hideOverlay)
            {
                super.drawLaser(canvas);
            }
        }

        /**
         * 覆盖原始的扫码区域计算方法
         */
        @Override
        public synchronized void updateFramingRect()
        {
            Point viewResolution = new Point(getWidth(), getHeight());
            int width;
            int height;
            // When the orientation value is not 1, the square's side comes from the view height.
            // Otherwise it comes from the view width.
            if (me.dm7.barcodescanner.core.DisplayUtils.getScreenOrientation(getContext()) != 1)
            {
                //边长取视图高度的0.625倍，限制在240到675之间
                int dimension = findDesiredDimensionInRange(0.625f, viewResolution.y, 240, 675);
                width = dimension;
                height = dimension;
            } else
            {
                // A width of 1080 gives 0.75 × 1080 = 810, which is exactly the upper limit.
                int dimension = findDesiredDimensionInRange(0.75f, viewResolution.x, 240, 810);
                width = dimension;
                height = dimension;

            }

            // The square is centred horizontally and sits one third of the way down the spare
            // height. For a 1080 × 1920 view with side 810, that gives left 135 and top 370.
            int leftOffset = (viewResolution.x - width) / 2;
            int topOffset = (viewResolution.y - height) / 3;
            mFramingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
        }

        /**
         * 覆盖原始的边框绘制方法
         *
         * @param canvas
         */
        @Override
        public void drawViewFinderBorder(Canvas canvas)
        {
            // Each corner gets two mBorderLineLength lines drawn from a point 2 pixels outside the
            // framing rect, one vertical and one horizontal.
            if (!hideOverlay)
            {
                //左上角
                canvas.drawLine(mFramingRect.left - 2, mFramingRect.top - 2, mFramingRect.left - 2, mFramingRect.top - 2 + mBorderLineLength, mBorderPaint);
                canvas.drawLine(mFramingRect.left - 2, mFramingRect.top - 2, mFramingRect.left - 2 + mBorderLineLength, mFramingRect.top - 2, mBorderPaint);
                //左下角
                canvas.drawLine(mFramingRect.left - 2, mFramingRect.bottom + 2, mFramingRect.left - 2, mFramingRect.bottom + 2 - mBorderLineLength, mBorderPaint);
                canvas.drawLine(mFramingRect.left - 2, mFramingRect.bottom + 2, mFramingRect.left - 2 + mBorderLineLength, mFramingRect.bottom + 2, mBorderPaint);
                //右上角
                canvas.drawLine(mFramingRect.right + 2, mFramingRect.top - 2, mFramingRect.right + 2, mFramingRect.top - 2 + mBorderLineLength, mBorderPaint);
                canvas.drawLine(mFramingRect.right + 2, mFramingRect.top - 2, mFramingRect.right + 2 - mBorderLineLength, mFramingRect.top - 2, mBorderPaint);
                //右下角
                canvas.drawLine(mFramingRect.right + 2, mFramingRect.bottom + 2, mFramingRect.right + 2, mFramingRect.bottom + 2 - mBorderLineLength, mBorderPaint);
                canvas.drawLine(mFramingRect.right + 2, mFramingRect.bottom + 2, mFramingRect.right + 2 - mBorderLineLength, mFramingRect.bottom + 2, mBorderPaint);
            }
        }

        private void initPaint()
        {
            textPaint.setColor(Color.parseColor("#FFFFFF"));// 颜色
            // 抗锯齿
            textPaint.setAntiAlias(true);
            // 字体居中
            textPaint.setTextAlign(Paint.Align.CENTER);
            //sp转px
            float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, getResources().getDisplayMetrics());
            textPaint.setTextSize(textPx);
        }

        @Override
        public void onDraw(Canvas canvas)
        {
            super.onDraw(canvas);
        }
    }

}
