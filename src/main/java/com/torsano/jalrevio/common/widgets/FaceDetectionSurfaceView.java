/*
 * Shows a live preview from the front-facing camera on this surface. While the static uploadInter
 * flag is true, it also turns single preview frames into rotated bitmaps and hands NetworkCallBack
 * the string that ScreenUtils.bitmapToBase64 makes from each one. Surface creation opens the
 * camera, picks preview and picture sizes, sets the display rotation and arms a one-shot preview
 * callback; surface destruction releases the camera. Each frame callback re-arms the next one 500
 * ms later: at once when uploads are off, or after a background task has converted and passed on
 * the frame. The host context must be an Activity, because the rotation math casts it to one.
 */
package com.torsano.jalrevio.common.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;


public class FaceDetectionSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Value 1 equals Camera.CameraInfo.CAMERA_FACING_FRONT, so only front cameras are checked for
     * and opened.
     */
    private static final int CURRENT_FACING = 1;//设置前置
    private static final String TAG = FaceDetectionSurfaceView.class.getSimpleName();
    private Context mContext;
    private SurfaceHolder mHolder;
    private Camera mCamera;
    private int mCameraId;
    private NetworkCallBack networkCallBack;
    /**
     * Rotation in degrees from getRotateResult, cached when the camera opens and reused for every
     * uploaded frame; it is not recomputed if the screen rotates afterwards.
     */
    private int result;
    private UICallBack uiCallBack;
    private boolean isSend = true;

    public FaceDetectionSurfaceView(Context context) {
        this(context, null);
    }

    public FaceDetectionSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceDetectionSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = getContext();
        init();
    }

    private void init() {
        mHolder = getHolder();
        // Registering for surface callbacks is what drives the camera: creation opens it and
        // destruction releases it.
        mHolder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "surfaceCreated: ");
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d(TAG, "surfaceChanged: ");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "surfaceDestroyed: ");
        releaseCamera(); // 释放摄像头资源
    }

    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    public void openCamera(SurfaceHolder holder) {
        // Fails early with an error dialog, before any camera is opened, when the device reports
        // no front camera.
        if (!checkCameraFacing(CURRENT_FACING)) {

            if (uiCallBack != null) {
                uiCallBack.showErrorMessageDialog("当前检测您的手机没有前置摄像头");
            }
            return;
        }
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        // Stops at the first front camera that opens. If opening or starting the preview throws,
        // mCamera is reset to null, so the loop goes on to the next front camera; each failed
        // attempt shows the permission prompt and a toast.
        for (int i = 0; i < numberOfCameras && mCamera == null; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == CURRENT_FACING) {
                try {
                    mCameraId = i;
                    mCamera = Camera.open(i);                     //打开当前选中的摄像头
                    startPreview(mCamera, holder);                //通过surfaceview显示取景画面
                    setCameraDisplayOrientation(mCamera);
                    // result is cached before the one-shot callback is armed, so the first frame
                    // task already rotates by the correct value.
                    result = getRotateResult();
                    // A one-shot callback delivers a single frame, and onPreviewFrame re-arms the
                    // next one; this paces the frames instead of receiving every one.
                    mCamera.setOneShotPreviewCallback(previewCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mCamera != null) {
                        mCamera.release();
                    }
                    mCamera = null;
                    if (uiCallBack != null) {
                        uiCallBack.openCameraPermission(mContext.getString(R.string.camera_open_permission));
                    }
                    Toast.makeText(mContext, R.string.msg_camera_fail, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    private static boolean checkCameraFacing(final int facing) {
        final int cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, info);
            if (facing == info.facing) {
                return true;
            }
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    private int getRotateResult() {
        int result = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        // Throws ClassCastException unless the view's context is an Activity.
        int screenRotation = ((Activity) mContext).getWindowManager().getDefaultDisplay().getRotation();
        switch (screenRotation) {
            case 0:
                screenRotation = 0;
                break;
            case 1:
                screenRotation = 90;
                break;
            case 2:
                screenRotation = 180;
                break;
            case 3:
                screenRotation = 270;
                break;
            default:
                screenRotation = 0;
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {//前置设备
            result = (info.orientation + screenRotation) % 360;
            result = (360 - result) % 360;                        //compensate the mirror
        } else {
            result = (info.orientation - screenRotation + 360) % 360;
        }
        return result;
    }

    Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
        @Override
        public void onPreviewFrame(final byte[] data, Camera camera) {
            Log.d(TAG, "onPreviewFrame: ");
            // With uploads off, the frame is ignored and polling resumes 500 ms later, so uploads
            // begin soon after the flag is turned on.
            if (!uploadInter) {
                // The Handler binds to the current thread's Looper, and the re-arm runs there; the
                // null check skips the re-arm once releaseCamera has cleared mCamera.
                new Handler().postDelayed(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
                    @Override
                    public void run() {
                        if (mCamera != null) {
                            mCamera.setOneShotPreviewCallback(previewCallback);
                        }
                    }
                }, 500);
            } else {
                Log.d(TAG, "onPreviewFrame: ");
                // The size is read here, on the callback thread, because the NV21 decode needs the
                // frame's exact dimensions.
                final Camera.Size previewSize = camera.getParameters().getPreviewSize();            //获取尺寸,格式转换的时候要用到

                AsyncTask<Void, Void, Bitmap> asyncTask = new AsyncTask<Void, Void, Bitmap>() {
                    @RequiresApi(api = Build.VERSION_CODES.FROYO)
                    @Override
                    protected Bitmap doInBackground(Void... params) {
                        // Converts the NV21 bytes to JPEG at quality 90, decodes that back to a
                        // Bitmap, then rotates it by result + 180 degrees; with result 90 the
                        // frame turns 270 degrees.
                        YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, previewSize.width,
                                previewSize.height, null);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        yuvImage.compressToJpeg(new Rect(0, 0, previewSize.width, previewSize.height), 90, stream);
                        byte[] bytes = stream.toByteArray();
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        Matrix matrix = new Matrix();
                        matrix.setRotate(result + 180);

                        Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, previewSize.width, previewSize.height, matrix, false);
                        Bitmap rotatedBitmap = Bitmap.createBitmap(createBitmap);
                        // The decoded source is recycled once the rotated copy exists; the
                        // returned bitmap now belongs to onPostExecute.
                        bitmap.recycle();
                        return rotatedBitmap;
                    }

                    @Override
                    protected void onPostExecute(Bitmap bitmap) {
                        Log.d(TAG, "onPostExecute: w " + bitmap.getWidth() + " h " + bitmap.getHeight());
                        if (networkCallBack != null) {
                            // The string is built before the bitmap is recycled on the next line,
                            // so the upload payload is complete first.
                            networkCallBack.uploadPicToBigData(ScreenUtils.bitmapToBase64(bitmap));
                        }
                        bitmap.recycle();
                        // The next frame is requested only after this hand-off, so this loop never
                        // runs more than one conversion task at a time.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mCamera != null) {
                                    mCamera.setOneShotPreviewCallback(previewCallback);
                                }
                            }
                        }, 500);
                    }
                };
                asyncTask.execute();
            }
        }
    };

    public UICallBack getUiCallBack() {
        return uiCallBack;
    }

    public void setUiCallBack(UICallBack uiCallBack) {
        this.uiCallBack = uiCallBack;
    }

    public NetworkCallBack getNetworkCallBack() {
        return networkCallBack;
    }

    public void setNetworkCallBack(NetworkCallBack networkCallBack) {
        this.networkCallBack = networkCallBack;
    }

    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    public void setCameraDisplayOrientation(Camera camera) {
        // Uses the same degrees as result, so the on-screen preview and the uploaded frames start
        // from one rotation value.
        camera.setDisplayOrientation(getRotateResult());
    }

    //启动surfaceview预览,这里还要设置一下摄像头的相关参数
    private void startPreview(final Camera camera, final SurfaceHolder holder) {

        // A null holder throws before the camera is touched. This NullPointerException and the
        // wrapped IOException below both reach openCamera's catch, which releases the camera.
        if (holder == null)
            throw new NullPointerException("SurfaceHolder is null");
        try {
            camera.setPreviewDisplay(holder);
            // The screen's pixel size in its current orientation gives the height/width ratio used
            // to choose sizes.
            int width = mContext.getResources().getDisplayMetrics().widthPixels;
            int height = mContext.getResources().getDisplayMetrics().heightPixels;
            setCameraParams(camera, width, height);        //设置摄像头参数
            camera.startPreview();                        //开始预览
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    //设置预览格式、预览和拍照尺寸以及对焦模式
    private void setCameraParams(Camera mCamera, int width, int height) {

        Camera.Parameters params = mCamera.getParameters();      //获得摄像头参数

        params.setPreviewFormat(ImageFormat.NV21);
        // The screen ratio is taken as height/width against each size's width/height, so a
        // 1080×1920 screen gives 1.778 and matches 1920×1080 or 1280×720. When nothing matches,
        // the camera's current size is kept.
        Camera.Size size = getProperSize(params.getSupportedPreviewSizes(), (float) height / width);
        if (size == null) {
            size = params.getPreviewSize();
        }
        params.setPreviewSize(size.width, size.height);           //设置大小
        //设置拍照尺寸
        Camera.Size pictureSize = getProperSize(params.getSupportedPictureSizes(), (float) height / width);
        if (pictureSize == null) {
            pictureSize = params.getPictureSize();
        }
        params.setPictureSize(pictureSize.width, pictureSize.height);
        params.setJpegQuality(100);

        List<String> focusModes = params.getSupportedFocusModes();
        // Continuous focus is set only when the camera lists it; otherwise the default focus mode
        // stays.
        if (focusModes.contains("continuous-picture")) {
            params.setFocusMode("continuous-picture");
        }
        mCamera.setParameters(params);
    }

    //先找与屏幕比例相同的尺寸,找不到再找4:3的尺寸
    private Camera.Size getProperSize(List<Camera.Size> sizeList, float screenRatio) {
        // Returns the first size whose ratio exactly equals screenRatio, otherwise the first whose
        // ratio equals the 4:3 float constant, otherwise null. List order decides between sizes
        // with equal ratios.
        Log.d(TAG, "getProperSize: screenRatio = " + screenRatio);
        Camera.Size result = null;
        for (Camera.Size s : sizeList) {

            float ratio = (float) s.width / s.height;
            float subtractValue = ratio - screenRatio;
            if (subtractValue == 0) {
                result = s;
                break;
            }
        }
        if (result == null) {
            for (Camera.Size size : sizeList) {
                float ratio = (float) size.width / size.height;
                if (ratio == 1.33333334f) {
                    result = size;
                    break;
                }
            }
        }
        return result;
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void releaseCamera() {
        Log.d(TAG, "releaseCamera: ");
        // Does nothing when no camera is open, so a second call has no effect.
        if (mCamera != null) {
            // Pending message-100 re-arm requests are dropped first, so none of them reaches a
            // camera that is about to be released.
            mCatchPicHandler.removeMessages(100);
            mCamera.stopPreview();
            // Clearing the callback stops new frame delivery. A frame task already running still
            // finishes, and its re-arm is skipped because mCamera becomes null.
            mCamera.setOneShotPreviewCallback(null);
            mCamera.lock();
            mCamera.release();        // 释放照相机
            mCamera = null;
            // Each release clears the UI listener and switches uploads off. uploadInter is static,
            // so this affects every instance, and a host must set uiCallBack and turn uploadInter
            // on again after the camera reopens.
            uiCallBack = null;
            uploadInter = false;
        }
    }

    /**
     * 是否上传预览帧
     */
    public static boolean uploadInter = false;

    /**
     * Message 100 carries a Camera in obj and re-arms the one-shot preview callback on it. It is
     * handled on the Looper of the thread that constructed the view.
     */
    private Handler mCatchPicHandler = new Handler() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    isSend = true;
                    Camera camera = (Camera) msg.obj;
                    camera.setOneShotPreviewCallback(previewCallback);

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * This view calls showErrorMessageDialog when no front camera exists and openCameraPermission
     * each time opening a camera fails.
     */
    public interface UICallBack {
        void updateProgress(int progress);

        void showErrorMessageDialog(String message);

        void showSuccessMessageDialog(String message);

        void openCameraPermission(String message);

        void showNetworkErrorDialog(String message);
    }

    /**
     * uploadPicToBigData receives one string for each frame processed while uploads are on.
     */
    public interface NetworkCallBack {
        String REASON_TYPE_0 = "0";
        String REASON_TYPE_1 = "1";
        String REASON_TYPE_2 = "2";
        String REASON_TYPE_3 = "3";
        String REASON_TYPE_4 = "4";
        String REASON_TYPE_5 = "5";
        String REASON_TYPE_6 = "6";
        String REASON_TYPE_7 = "7";
        String REASON_TYPE_8 = "8";
        String REASON_TYPE_9 = "9";
        String REASON_TYPE_10 = "10";
        String REASON_TYPE_11 = "11";
        String REASON_TYPE_12 = "12";
        String REASON_TYPE_13 = "13";
        String REASON_TYPE_14 = "14";
        String REASON_TYPE_15 = "15";
        String REASON_TYPE_100 = "100";

        void uploadPicToBigData(String message);

        void uploadToDetectionFaceStatus();
    }
}
