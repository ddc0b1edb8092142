/*
 * Drives face enrollment: a camera surface view hands captured frames to uploadPicToBigData, which
 * posts each one to the face import service and counts successes, failures and uploads against
 * featureCount plus extraThreshold. Progress is successCount times a whole-number step of 100 over
 * featureCount. A true result from the service triggers uploadToDetectionFaceStatus, which
 * notifies the status service, reloads the user and reports 100%. The static flag
 * FaceDetectionSurfaceView.uploadInter gates uploading: permission grants set it, while
 * pauseUpload, onStop and the error, network and success dialogs clear it. A one-minute handler
 * timeout, too many failures or certain reason codes store a retry time three minutes ahead and
 * finish the activity.
 */
package com.torsano.jalrevio.component.me.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lib.funsdk.support.utils.SPUtil;
import com.lib.funsdk.support.utils.StringUtils;
import com.network.core.util.helper.NetworkUtils;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.cwidget.WeakHandler;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.FaceApi;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.ToastUtil;
import com.torsano.jalrevio.common.tools.PermissionUtils;
import com.torsano.jalrevio.common.widgets.FaceDetectionSurfaceView;
import com.torsano.jalrevio.common.widgets.FaceInputDialog;
import com.torsano.jalrevio.common.widgets.FaceLayerDrawable;
import com.torsano.jalrevio.component.me.fragment.FaceDialogFragment;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.FaceResponse;
import com.torsano.jalrevio.models.MessageEvent;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.request.FaceRequest;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.thirdlibs.SpeechSynthesizerHelper;

import de.greenrobot.event.EventBus;

import java.net.SocketTimeoutException;
import java.net.URLEncoder;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Serves as both callbacks of the surface view and as the tips dialog listener, so upload
 * decisions, progress display and dialogs are all handled here.
 */
public class FaceDetectionMainActivity extends CommunityActivity
        implements FaceDetectionSurfaceView.NetworkCallBack
        , FaceDetectionSurfaceView.UICallBack
        , FaceDialogFragment.FaceDialogListener {
    private static final String TAG = FaceDetectionMainActivity.class.getSimpleName();
    @BindView(R.id.iv)
    ImageView mIv;
    @BindView(R.id.detection_surface_view)
    FaceDetectionSurfaceView detectionSurfaceView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.progress_tv)
    TextView progress_tv;
    @BindView(R.id.eyes_btn)
    Button eyes_btn;
    @BindView(R.id.iv_pic_frame)
    ImageView mIvPicFrame;
    FaceApi faceService;
    PrefsManager prefsManager;
    UserApi faceStatusService;
    /**
     * Static, so a value set by one instance stays for later ones in the same process; when the
     * intent has extras, initView overwrites it with the "feature_count" float.
     */
    private static float featureCount = 25;
    private String identityCard;
    /**
     * Latest md5 from an import response that is neither empty nor the literal "null"; it is
     * URL-encoded and sent with the collection notification.
     */
    private String faceMd5;
    private User user;
    private FaceDialogFragment faceDialog;
    /**
     * Created at construction so scheduleTimeout in onCreate can post to it before injection and
     * view setup.
     */
    private MessageHandler handler = new MessageHandler(this);
    private SubscriptionHolder subscriptions;
    /**
     * Per numeric reason code, how often an import failed with it; see recordFailureReason.
     */
    private SparseArray<Integer> failureCounts;

    /**
     * Imports the service answered with reason code "0"; drives the progress percentage.
     */
    private int successCount = 0;
    /**
     * Frames accepted for upload, counted before the network and success checks, so frames dropped
     * by those checks still count.
     */
    private int uploadCount = 0;
    /**
     * Failed imports plus socket timeouts; compared with uploadCount once the threshold is
     * reached.
     */
    private int failCount = 0;
    /**
     * Cleared after the first frame that passes the network check; onStart also uses it to tell
     * whether scanning has begun.
     */
    private boolean isFirstProgress = true;
    private SPUtil prefs;
    /**
     * Added to featureCount; each time the threshold is reached with a failure rate of at most
     * 0.6, the current failCount is added to it.
     */
    private int extraThreshold = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_detection_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The one-minute timeout starts before anything else, so it runs while the tips dialog is
        // open too.
        scheduleTimeout();
        App.getAppComponent().inject(this);
        // Must run before showTipsDialog, which uses faceDialog and prefs created here.
        initView();
        showTipsDialog();
    }

    private void showTipsDialog() {
        faceDialog.show(getFragmentManager(), "faceDialog");
        // Voice prompts default to on when the setting has never been stored.
        boolean isOpenVoice = prefs.getSettingParam("voice_icon_status", true);
        final String tips = getString(R.string.face_dialog_tips);
        if (isOpenVoice) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SpeechSynthesizerHelper.getInstance(FaceDetectionMainActivity.this).playOrSynthesize(tips);
                }
            }, 500);
        }
    }

    @Override
    public void onEnsureBtnClick(View view) {
        faceDialog.dismiss();
    }

    @Override
    public void onVoiceImageClick(View view) {
        boolean isOpen = prefs.getSettingParam("voice_icon_status", true);
        ImageView imageView = ((ImageView) view);
        // Flips the stored voice flag; the icon shows the new state, and speech in progress is
        // stopped when turning voice off.
        if (!isOpen) {
            imageView.setImageResource(R.mipmap.face_open_voice);
        } else {
            imageView.setImageResource(R.mipmap.face_close_voice);
            SpeechSynthesizerHelper.getInstance(this).stop();
        }
        prefs.setSettingParam("voice_icon_status", !isOpen);
    }

    private void initView() {
        // Extras are optional; without them identityCard stays null and featureCount keeps its
        // current static value.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            identityCard = bundle.getString("id_card");
            featureCount = bundle.getFloat("feature_count");
            Log.d("RESP", "initView TOTAL_UPLOAD" + featureCount);
        }
        user = User.getIns(this);
        subscriptions = new SubscriptionHolder();
        failureCounts = new SparseArray<>(9);
        detectionSurfaceView.setUiCallBack(this);
        detectionSurfaceView.setNetworkCallBack(this);
        faceDialog = new FaceDialogFragment();
        prefs = SPUtil.getInstance(this);

        //动态设置扫脸dialog的大小, 使之宽高比符合人脸大小
        mIvPicFrame.getLayoutParams().height = (getResources().getDisplayMetrics().heightPixels - dpToPx(170)) * 4 / 5;
        // Width follows a 520:724 ratio of the height; e.g. a 1920 px screen at density 3 makes
        // 170 dp 510 px, so height is (1920 − 510) × 4/5 = 1128 and width 1128 × 520/724 = 810 in
        // integer arithmetic.
        mIvPicFrame.getLayoutParams().width = (mIvPicFrame.getLayoutParams().height) * 520 / 724;

        // Centres the frame in the space left after the 170 dp: (1920 − 1128 − 510) / 2 = 141 px
        // in the same example.
        int margin = (getResources().getDisplayMetrics().heightPixels - mIvPicFrame.getLayoutParams().height - dpToPx(170)) / 2;
        ((ViewGroup.MarginLayoutParams) mIvPicFrame.getLayoutParams()).topMargin = margin;

        // The overlay drawable receives the full screen size, density and the same top margin as
        // mIvPicFrame.
        mIv.setImageDrawable(new FaceLayerDrawable(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels,
                getResources().getDisplayMetrics().density,
                margin));
    }

    /**
     * Either asks for the camera with request code 1001, answered in onRequestPermissionsResult,
     * or, when already granted, re-enables uploading at once.
     */
    public void requestCameraPermission() {
        if (!ScreenUtils.hasPermission(this, Manifest.permission.CAMERA)) {
            ScreenUtils.requestPermission(this, 1001, Manifest.permission.CAMERA);
        } else {
            FaceDetectionSurfaceView.uploadInter = true;
        }
    }

    /**
     * Rounds to the nearest pixel: 170 dp at density 2.75 is 467.5 + 0.5, truncated to 468.
     */
    public int dpToPx(final float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Called by onStop, uploadToDetectionFaceStatus and the error, network and success dialogs.
     */
    public void pauseUpload() {
        FaceDetectionSurfaceView.uploadInter = false;
    }

    @Override
    public void uploadPicToBigData(String bitmapStr) {
        Log.d(TAG, "uploadPicToBigData mUploadCount : " + uploadCount);
        Log.d(TAG, "uploadPicToBigData newThreshold : " + (featureCount + extraThreshold));
        // At the threshold the failure rate decides, and this frame is not uploaded: with
        // featureCount 25, 16 failures in 25 give 0.64, so a retry time is stored and the activity
        // finishes; 15 failures give 0.6, not above 0.6, so extraThreshold grows by 15 and 15 more
        // frames may upload.
        if (uploadCount >= (featureCount + extraThreshold)) {
            Log.d(TAG, "uploadPicToBigData 失败数 : " + failCount);
            Log.d(TAG, "uploadPicToBigData 失败率 : " + failCount * 1.0f / uploadCount);
            if (failCount * 1.0f / uploadCount > 0.6f) {
                // The retry time, three minutes ahead in epoch milliseconds, is stored as a string
                // under "repick_delay_time_millis"; each early exit below stores it the same way.
                long delay_time_millis = System.currentTimeMillis() + 3 * 60 * 1000;
                prefs.setSettingParam("repick_delay_time_millis", String.valueOf(delay_time_millis));
                ToastUtil.showToast(this, "失败次数太多, 请稍后再试");
                finish();
                return;
            } else {
                extraThreshold += failCount;
                return;
            }
        } else {
            uploadCount++;
        }

        // Shown only while uploadInter is set; the dialog clears it through pauseUpload.
        if (!NetworkUtils.isNetworkAvailable(this) && FaceDetectionSurfaceView.uploadInter) {
            showNetworkErrorDialog(getString(R.string.msg_face_net_error));
            return;
        }
        if (isFirstProgress) {
            // The step is the integer 100 / round(featureCount): 25 gives 4, so 24 successes show
            // 96; the success that reaches featureCount is not shown, and 100 is set by the status
            // upload.
            updateProgress(successCount * (100 / Math.round(featureCount)));
            isFirstProgress = false;
        }
        // Enough imports have succeeded; further frames are dropped without a request.
        if (successCount >= featureCount) return;
        Log.d(TAG, "\n\n");

        // The request carries the unit id from app storage, the user id and the frame.
        FaceRequest request = new FaceRequest();
        request.area = ServiceModule2.getAppStorage(this).getUnitId();
        request.id = User.getIns(this).getUserId();
        request.pic = bitmapStr;
        subscriptions.add(faceService.importFace(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(this) {
                    @Override
                    public void onSuccessedCall(Object response) {
                        handleFaceResponse((FaceResponse) response);
                    }

                    public void handleFaceResponse(FaceResponse response) {
                        Log.d(TAG, "onSuccessedCall: " + response);
                        String md5 = response.getMd5();
                        String reason_type = response.getReason_type();
                        // An empty or literal "null" md5 leaves the last real one in place for the
                        // notification.
                        if (!(TextUtils.isEmpty(md5) || "null".equals(md5))) {
                            faceMd5 = md5;
                        }
                        // A true result starts the status upload, but only while uploading is
                        // still enabled.
                        if (response.getResult()) {
                            if (FaceDetectionSurfaceView.uploadInter)
                                uploadToDetectionFaceStatus();
                        } else/* 扫描未成功 结果可用于界面提示 */ {
                            // With a false result, reason code "0" counts as one successful
                            // import, and any other code counts as a failure.
                            if ("0".equals(reason_type)/*上传成功*/) {
                                incrementSuccessCount();
                                if (!(successCount >= featureCount)) {
                                    updateProgress(successCount * (100 / Math.round(featureCount)));
                                }
                            }/*上传失败*/ else {
                                failCount++;
                                Log.d(TAG, "onSuccessedCall mFailCount : " + failCount);
                                // Codes "11", "14", "12", "15" and "100" end the session at once
                                // with the three-minute retry delay and their own toast; other
                                // codes are tallied per code, but only while uploading is enabled.
                                if ("11".equals(reason_type) || "14".equals(reason_type)) {
                                    long delay_time_millis = System.currentTimeMillis() + 3 * 60 * 1000;
                                    prefs.setSettingParam("repick_delay_time_millis", String.valueOf(delay_time_millis));
                                    ToastUtil.showToast(FaceDetectionMainActivity.this, "服务器繁忙, 请稍后再试");
                                    finish();
                                } else if ("12".equals(reason_type)) {
                                    long delay_time_millis = System.currentTimeMillis() + 3 * 60 * 1000;
                                    prefs.setSettingParam("repick_delay_time_millis", String.valueOf(delay_time_millis));
                                    ToastUtil.showToast(FaceDetectionMainActivity.this, "人脸录入请求已达上限, 请稍后再试");
                                    finish();
                                } else if ("15".equals(reason_type)) {
                                    long delay_time_millis = System.currentTimeMillis() + 3 * 60 * 1000;
                                    prefs.setSettingParam("repick_delay_time_millis", String.valueOf(delay_time_millis));
                                    ToastUtil.showToast(FaceDetectionMainActivity.this, "录入超时, 请稍后再试");
                                    finish();
                                }else if("100".equals(reason_type)) {
                                    long delay_time_millis = System.currentTimeMillis() + 3 * 60 * 1000;
                                    prefs.setSettingParam("repick_delay_time_millis", String.valueOf(delay_time_millis));
                                    ToastUtil.showToast(FaceDetectionMainActivity.this, "发生未知错误, 请稍后再试");
                                    finish();
                                }
                                else if (FaceDetectionSurfaceView.uploadInter) {
                                    recordFailureReason(reason_type);
                                }
                            }
                        }
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable e) {
                        // Only an error whose cause is a socket timeout counts as a failure; other
                        // errors leave the counters unchanged.
                        if (e.getCause() instanceof SocketTimeoutException) {
                            failCount++;
                        }
                    }
                }));
    }

    private void incrementSuccessCount() {
        successCount++;
    }

    @Override
    public void uploadToDetectionFaceStatus() {
        // Uploading is paused before the notification, so no more frames are imported.
        pauseUpload();
        Log.d(TAG, "uploadToDetectionFaceStatus: ");
        String md5_base64 = "";
        // If faceMd5 is null or encoding fails, the exception is swallowed and an empty string is
        // sent.
        try {
            md5_base64 = URLEncoder.encode(faceMd5, "UTF-8");
        } catch (Exception e) {
        }
        final String community_id = ServiceModule2.getAppStorage(this).getXid();
        // The two calls run in sequence: getUser is requested only after faceCollectionNotify
        // emits, whatever its response says.
        subscriptions.add(faceStatusService.faceCollectionNotify(community_id,
                "1", identityCard, System.currentTimeMillis(), md5_base64)
                .flatMap(new Func1<BaseResponse, Observable<BaseResponse<User>>>() {
                    @Override
                    public Observable<BaseResponse<User>> call(BaseResponse baseResponse) {
                        Log.d("ocshop-response", "FaceDetectionMainActivity : call ");
                        return faceStatusService.getUser(community_id);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(this) {
                    @Override
                    public void onSuccessedCall(Object response) {
                        handleFaceStatus((BaseResponse<User>) response);
                    }

                    public void handleFaceStatus(BaseResponse<User> response) {
                        Log.d("ocshop-response", "onSuccessedCallFaceStatus: code = " + response.getCode() + "   desc = " + response.getDesc() + "  data = " + response.getData().toString());
                        // The reloaded face URL and time are copied onto the cached user; the
                        // identity card is saved only when the intent provided one.
                        user.setFaceUrl(response.getData().faceUrl);
                        user.setFaceTime(response.getData().getFaceTime());
                        if (!TextUtils.isEmpty(identityCard)) {
                            user.setIdentityCard(identityCard);
                            User.saveIdentityInfo(FaceDetectionMainActivity.this, user);
                        }
                        // Reaching 100 shows the success toast and schedules the finishing
                        // message.
                        updateProgress(100);
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A failure in either request shows the generic face status message.
                        showErrorMessageDialog(getString(R.string.face_status_other));
                    }
                }));
    }

    /**
     * Counts repeats of one code: the first occurrence stores 1, then 2, 3 and 4, and the next
     * one, seeing 4, shows that code's message and resets to 0, so each later dialog takes five
     * more occurrences.
     */
    private void recordFailureReason(String reason_type) {
        if (!StringUtils.isStringNULL(reason_type)) {
            Integer reasonCount = failureCounts.get(Integer.parseInt(reason_type));
            if (reasonCount == null) {
                failureCounts.put(Integer.parseInt(reason_type), 1);
            } else if (reasonCount >= 4) {
                showErrorMessageDialog(getFailureMessage(reason_type));
                failureCounts.put(Integer.parseInt(reason_type), 0);
            } else {
                failureCounts.put(Integer.parseInt(reason_type), reasonCount + 1);
            }
        }
    }

    /**
     * Maps reason codes to messages; codes not listed here use the generic message.
     */
    private String getFailureMessage(String reason_type) {
        String msg = getString(R.string.face_status_other);
        switch (reason_type) {
            case "2":
                msg = getString(R.string.face_status_2);
                break;
            case "3":
                msg = getString(R.string.face_status_3);
                break;
            case "4":
            case "5":
            case "6":
            case "13":
                msg = getString(R.string.face_status_4_5_6_13);
                break;
            case "7":
                msg = getString(R.string.face_status_7);
                break;
            case "8":
            case "9":
                msg = getString(R.string.face_status_8_9);
                break;
            case "10":
                msg = getString(R.string.face_status_10);
                break;
        }
        return msg;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1001:
                // On denial only a toast is shown and uploading stays off.
                if (!ScreenUtils.verifyPermissions(grantResults)) {
                    Toast.makeText(this, R.string.msg_camera_tip, Toast.LENGTH_SHORT).show();
                } else {
                    FaceDetectionSurfaceView.uploadInter = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void updateProgress(int progress) {
        Log.d(TAG, "updateProgress: " + progress);
        // The button shows from 50 on, since a step that does not divide 50 skips it. For example,
        // featureCount 20 gives steps of 5, while 25 gives steps of 4, which skip 50.
        if (progress >= 50) {
            eyes_btn.setVisibility(View.VISIBLE);
        }
        // From 80 on the button hides again, so it is visible only for values from 50 up to below
        // 80.
        if (progress >= 80) {
            eyes_btn.setVisibility(View.INVISIBLE);
        }
        // The bar and label are still updated after the success toast starts.
        if (progress == 100) {
            showSuccessMessageDialog("");
        }
        progressBar.setProgress(progress);
        progress_tv.setText(progress + "%");
    }

    @Override
    public void showErrorMessageDialog(String message) {
        Log.d(TAG, "showErrorMessageDialog: " + message);
        pauseUpload();
        new FaceInputDialog.Builder(this)
                .setContent(message)
                .setRightListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry re-checks the camera permission, which turns uploading back on
                        // when it is granted; the left button finishes the activity.
                        requestCameraPermission();
                        dialog.dismiss();
                    }
                })
                .setLeftListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .build()
                .show();
    }

    @Override
    public void showSuccessMessageDialog(String message) {
        Log.d(TAG, "showSuccessMessageDialog: " + message);
        pauseUpload();
        createSuccessToast().show();
        // Message 1, handled by MessageHandler after 1.5 s, marks the face status and finishes.
        handler.sendEmptyMessageDelayed(1, 1500);
    }

    @Override
    public void showNetworkErrorDialog(String message) {
        // Offers the same retry and exit choices as the error dialog.
        pauseUpload();
        Log.d(TAG, "showNetworkErrorDialog: " + message);
        new FaceInputDialog.Builder(this)
                .setContent(message)
                .setRightListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestCameraPermission();
                        dialog.dismiss();
                    }
                })
                .setLeftListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .build()
                .show();
    }

    @Override
    public void openCameraPermission(String message) {
        new FaceInputDialog.Builder(this)
                .setContent(message)
                .setLeftText(getString(R.string.name_out))
                .setRightText(getString(R.string.me_title_activity_settings))
                .setRightListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gotoPermissionSettings();
                        dialog.dismiss();
                    }
                })
                .setLeftListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .build()
                .show();
    }

    private void gotoPermissionSettings() {
        PermissionUtils.gotoMiuiPermission(this);
    }

    /**
     * The success layout as the toast's view, centred (from target SDK 30 on a text toast has no
     * view to put it into).
     */
    private Toast createSuccessToast() {
        Toast toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // Inflated with no parent, so the layout root's own layout params are not applied.
        toast.setView(LayoutInflater.from(this).inflate(R.layout.dialog_face_input_success, null));
        return toast;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Uploading stops whenever the activity is no longer visible.
        pauseUpload();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Uploading is re-requested on return only once scanning has begun; on the first start
        // nothing is requested here.
        if (!isFirstProgress) {
            requestCameraPermission();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timeout message is removed and pending requests are unsubscribed.
        handler.removeMessages(2);
        // The holder creates its composite lazily, so it stays null when no request was made.
        if (subscriptions.subscription != null) {
            subscriptions.subscription.unsubscribe();
        }
    }

    private void scheduleTimeout() {
        // Message 2 fires after one minute unless onDestroy removes it first.
        Message msg = Message.obtain(handler, 2);
        handler.sendMessageDelayed(msg, 60 * 1000);
    }

    /**
     * Receives message 1 after success and message 2 at the one-minute timeout.
     */
    private static class MessageHandler extends WeakHandler<FaceDetectionMainActivity> {
        public MessageHandler(FaceDetectionMainActivity m) {
            super(m);
        }

        @Override
        public void onHandleMessage(Message msg) {
            FaceDetectionMainActivity faceDetectionMainActivity = getTarget();
            switch (msg.what) {
                case 1:
                    // Marks the face status "1", saves the user and posts an IdentityEvent before
                    // finishing.
                    User.getIns(faceDetectionMainActivity).setFaceStatus("1");
                    User.getIns(faceDetectionMainActivity).saveUser(faceDetectionMainActivity);
                    EventBus.getDefault().post(new MessageEvent.IdentityEvent("1"));
                    faceDetectionMainActivity.finish();
                    break;
                case 2:
                    // 录入时间过长提示
                    if (faceDetectionMainActivity != null) {
                        // Same three-minute retry delay as the other early exits.
                        long delay_time_millis = System.currentTimeMillis() + 3 * 60 * 1000;
                        faceDetectionMainActivity.prefs.setSettingParam("repick_delay_time_millis", String.valueOf(delay_time_millis));
                        ToastUtil.showToast(faceDetectionMainActivity, "录入时间太长, 请稍后再试");
                        faceDetectionMainActivity.finish();
                    }
                    break;
            }
        }
    }

    /**
     * Collects every request subscription so onDestroy can cancel them together.
     */
    private class SubscriptionHolder {
        CompositeSubscription subscription;

        public void add(Subscription subscriptionToAdd) {
            if (subscription == null) {
                subscription = new CompositeSubscription();
            }
            subscription.add(subscriptionToAdd);
        }
    }
}
