/*
 * Runs a feedback screen that lists the user's past feedback and common problems, takes new text
 * or image feedback, and can open the dialer with a support hotline. A global layout listener
 * watches the visible window height and switches the input box between a compact row and an
 * expanded editor when the soft keyboard appears. loadFeedbacks pages data into the shared
 * feedbackItems list that the adapter renders, and places a marker item relative to startTime.
 * Text goes straight to submitFeedback; images go through camera capture or the picker,
 * orientation fixing, a preview, a shrink-to-1 MB loop and an upload whose URL is then sent as
 * image feedback. imagePath is the state shared by the camera launch, the permission callback,
 * instance saving and onActivityResult.
 */
package com.torsano.jalrevio.component.me.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cwidget.widget.PullLoadListView.PullLoadLayout;
import com.torsano.cwidget.widget.PullLoadListView.PullLoadListView;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.Const;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.ToastUtil;
import com.torsano.jalrevio.common.tools.OEHelper;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.tools.UploadImageToQnUtils;
import com.torsano.jalrevio.common.widgets.SelectionDialog;
import com.torsano.jalrevio.component.me.adapter.ResReCordAdapter;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.CommonProblemChildrenModel;
import com.torsano.jalrevio.models.CustomerService;
import com.torsano.jalrevio.models.FeedBackItem;
import com.torsano.jalrevio.models.ReplayMsgState;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.visitor.core.StorageUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.CommonPhotoViewActivity;

public class FeedbackActivity extends Activity {
    public static final String TAG = FeedbackActivity.class.getSimpleName();

    @BindView(R.id.et_feedback_content)
    EditText mEtFeedbackContent;
    @BindView(R.id.plv_feedback)
    PullLoadListView mPlvFeedback;
    @BindView(R.id.pll_feedback)
    PullLoadLayout mPllFeedback;
    @BindView(R.id.rl_error)
    RelativeLayout mRlError;
    @BindView(R.id.bg_feed_black)
    View mBgFeedBlack;
    @BindView(R.id.rl_feedback_key)
    RelativeLayout mRlFeedbackKey;
    @BindView(R.id.iv_pic_img)
    ImageView mIvPicImg;
    @BindView(R.id.iv_empty_icon)
    ImageView mIvEmpty;
    @BindView(R.id.tv_empty_hint)
    TextView mtvEmpty;
    @BindView(R.id.empty_feedback)
    View mEmptyView;

    /**
     * These service and preference objects are not built here; App.getAppComponent().inject(this)
     * in onCreate fills them, so nothing may read them before that call.
     */
    com.torsano.jalrevio.api.UserApi customerServiceApi;
    com.torsano.jalrevio.api.FeedbackApi feedbackApi;
    com.torsano.jalrevio.api.MessageApi replyStateApi;
    com.torsano.jalrevio.api.CommonProblemApi commonProblemApi;
    com.torsano.jalrevio.session.PrefsManager userInfoManager;

    private CustomerService customerService;
    private ResReCordAdapter adapter;
    /**
     * Backing list for the adapter built in initFeedbackList; loadFeedbacks changes it in place
     * and then calls notifyDataSetChanged.
     */
    private List<FeedBackItem> feedbackItems = new ArrayList<>();
    /**
     * Next page to request: loadFeedbacks sets it to the requested page and adds one only when
     * that page returned items, so a pull asks for the page after the last non-empty one.
     */
    private int pageIndex = 1;
    private InputMethodManager inputMethodManager;
    /**
     * Last measured visible window height; the layout listener compares against it so the layout
     * is only rebuilt when the visible area changes.
     */
    private int visibleHeight = 0;
    private View decorView;
    /**
     * Absolute path of the camera output file; set in takePhoto, kept across recreation through
     * onSaveInstanceState and onCreate, and read again when the capture result and orientation fix
     * run.
     */
    private String imagePath;
    /**
     * Result handed back in onBackPressed; it stays 0 unless onActivityResult sees request 10000
     * with result 10004.
     */
    int resultCode;
    /**
     * Creation time of this activity; loadFeedbacks gives the marker item this create time and
     * places it before the first feedback newer than it.
     */
    long startTime = System.currentTimeMillis();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before anything else so a camera result delivered after the activity is
        // recreated still finds its file path.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath");
        }
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        App.getAppComponent().inject(this);
        mIvEmpty.setImageResource(R.mipmap.iv_answer_empty_message);
        mtvEmpty.setText(R.string.me_answer_empty_message);
        inputMethodManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        decorView = getWindow().getDecorView();
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int usableHeight = rect.bottom - rect.top;
                // Only a changed height triggers work. Example: decor height 2000 px with a
                // visible frame of 1200 px gives 0.6, below 0.8, so the keyboard layout is
                // applied; a visible frame of 1900 px gives 0.95 and the compact layout returns.
                if (usableHeight != visibleHeight) {
                    visibleHeight = usableHeight;
                    int height = decorView.getHeight();
                    double percent = (double) visibleHeight / height;
                    boolean halfScreenPercent = percent < 0.8;
                    adjustLayoutForKeyboard(halfScreenPercent);
                }
            }
        });
        loadReplyState();
        initFeedbackList();
        // Connectivity is checked once at creation; nothing in this class updates the error banner
        // afterwards.
        if (!OEHelper.isConnected(this)) {
            mRlError.setVisibility(View.VISIBLE);
        } else {
            mRlError.setVisibility(View.GONE);
        }
    }

    /**
     * A new zero-width, weight-1 LayoutParams is built on each call so the EditText fills the rest
     * of its LinearLayout row. Keyboard mode hides the image button, shows the dim background and
     * mRlFeedbackKey, and makes the box taller and top-aligned; the other mode restores the
     * single-line, vertically centred box.
     */
    private void adjustLayoutForKeyboard(boolean isKeyboard) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        if (isKeyboard) {
            mIvPicImg.setVisibility(View.GONE);
            mBgFeedBlack.setVisibility(View.VISIBLE);
            layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.space100);
            mRlFeedbackKey.setVisibility(View.VISIBLE);
            mEtFeedbackContent.setHint(R.string.me_hint_input);
            mEtFeedbackContent.setGravity(Gravity.START);
            mEtFeedbackContent.setPadding(getResources().getDimensionPixelOffset(R.dimen.space10),
                    getResources().getDimensionPixelOffset(R.dimen.space10), 0, 0);
        } else {
            mIvPicImg.setVisibility(View.VISIBLE);
            mBgFeedBlack.setVisibility(View.GONE);
            layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.space35);
            mRlFeedbackKey.setVisibility(View.GONE);
            mEtFeedbackContent.setHint(R.string.me_feedback_hint);
            mEtFeedbackContent.setGravity(Gravity.CENTER_VERTICAL);
            mEtFeedbackContent.setPadding(getResources().getDimensionPixelOffset(R.dimen.space10), 0, 0, 0);
        }
        mEtFeedbackContent.setLayoutParams(layoutParams);

    }

    @OnClick({R.id.iv_feed_return, R.id.tv_cancel, R.id.tv_confirm, R.id.iv_feed_call, R.id.iv_pic_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_feed_return:
                onBackPressed();
                break;
            case R.id.iv_feed_call:
                callCustomerService();
                break;
            // Hiding the keyboard shrinks the visible area change back, so the layout listener
            // also returns the compact layout; the draft text is discarded.
            case R.id.tv_cancel:
                hideKeyboard();
                mEtFeedbackContent.setText("");
                mEtFeedbackContent.setHint(R.string.me_feedback_hint);
                break;
            case R.id.iv_pic_img:
                // Selection 0 starts camera capture through takePhoto; selection 1 opens the album
                // picker with cropping, first requesting the camera and storage permissions under
                // 948192 if any is missing, and onRequestPermissionsResult resumes the picker on
                // that code.
                final SelectionDialog dialog = SelectionDialog.createDialog(this, 291, this.getResources().getStringArray(R.array.picture_select));

                dialog.setListener(new SelectionDialog.OnItemSelectListener() {
                    @Override
                    public void OnItemSelected(int type, int selection, String name) {
                        //toAlbum or take picture from camera
                        dialog.dismiss();
                        switch (selection) {
                            case 0:
                                takePhoto();
                                break;
                            case 1:
                                if (!ScreenUtils.hasPermissions(FeedbackActivity.this, new String[][]{getCameraPermissions()})) {
                                    ScreenUtils.requestPermissions(FeedbackActivity.this, 948192, new String[][]{getCameraPermissions()});
                                } else {
                                    me.nereo.multi_image_selector.util.ImageSelectorLauncher.launchWallWithCrop(FeedbackActivity.this, 1, true);
                                }
                                break;
                        }
                    }
                });
                dialog.setCanceledOnTouchOutside(true);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.tv_confirm:
                // The blank check runs on the raw text, but the trimmed text is what gets sent.
                String replaceAll = mEtFeedbackContent.getText().toString();
                if (isContentEmpty(replaceAll)) {
                    ScreenUtils.showToast(this, R.string.me_feedback_no_content);
                } else {
                    // The box is cleared before the request starts, so the draft is gone even if
                    // the submission later fails.
                    mEtFeedbackContent.setText("");
                    try {
                        submitFeedback(replaceAll.trim(), false);
                    } catch (UnsupportedEncodingException e) {
                        ToastUtil.showToast(this, "不支持特殊字符");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a file named JPEG_yyyyMMdd_HHmmss.jpg in the public Pictures directory, creating the
     * directory when missing, and stores its path before the permission check so the permission
     * callback can capture into the same file.
     */
    private void takePhoto() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String imageName = "JPEG_" + sdf.format(new Date());
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!storageDir.isDirectory()) {
            storageDir.mkdirs();
        }
        File file = new File(storageDir, imageName + ".jpg");
        imagePath = file.getAbsolutePath();
        System.out.println("Camera Image save path=" + imagePath);
        //是否授权
        if (!ScreenUtils.hasPermissions(this, new String[][]{getCameraPermissions()})) {
            ScreenUtils.requestPermissions(this, 948193, new String[][]{getCameraPermissions()});
            ScreenUtils.showToast(this, R.string.msg_no_camera_permission);
        } else {
            me.nereo.multi_image_selector.util.CameraCapture.getInstance().takePhoto(this, "tempUser", imagePath);
        }
    }

    private String[] getCameraPermissions() {
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    }

    /**
     * Blank means null, empty, or made only of spaces and newlines; two spaces and a newline count
     * as blank, while a tab counts as content because only those two characters are stripped.
     */
    private boolean isContentEmpty(String content) {
        return TextUtils.isEmpty(content) ? true : (TextUtils.isEmpty(content.replace("\n", "").replace(" ", "")) ? true : false);
    }

    /**
     * 权限申请回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions, @android.support.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If any permission is denied nothing is resumed; otherwise the request code picks whether
        // to restart the camera capture or the album picker.
        if (!ScreenUtils.isAllGranted(grantResults)) {
            return;
        }
        if (requestCode == 948193) {
            me.nereo.multi_image_selector.util.CameraCapture.getInstance().takePhoto(this, "tempUser", imagePath);
        } else if (requestCode == 948192) {
            me.nereo.multi_image_selector.util.ImageSelectorLauncher.launchWallWithCrop(this, 1, true);
        }
    }

    /**
     * 提交反馈
     *
     * @param content 反馈内容
     */
    private void submitFeedback(String content, boolean isImage) throws UnsupportedEncodingException {
        // Every response path closes the progress dialog opened here. Percent signs and
        // backslashes are stripped from the content, so 50%\ off is sent as 50 off. isImg is 1
        // when the content is an uploaded image URL and 0 for typed text. On success page 1 is
        // reloaded with refresh true, which clears the list and re-places the marker item.
        ProgressDlgHelper.openDialog(this);
        String xid = userInfoManager.getXid();
        String provinceCode = userInfoManager.getUnit().getProvinceCode();
        String cityCode = userInfoManager.getUnit().getCityCode();
        String unitId = userInfoManager.getUnitId();
        String unitName = userInfoManager.getUnitName();
        Map<String, Object> map = new HashMap<>();
        map.put("xid", xid);
        map.put("content", content.replace("%","").replace("\\",""));
        map.put("provinceCode", provinceCode);
        map.put("cityCode", cityCode);
        map.put("unitId", unitId);
        map.put("unitName", unitName);
        map.put("isImg", isImage ? 1 : 0);
        // Work runs on the io scheduler and callbacks on the main thread, so handlers may touch
        // views; the overridden onSuccessedCall and onFailedCall only cast the raw response and
        // forward it to the typed handlers below, a pattern repeated by every request in this
        // class.
        feedbackApi.addFeedback(map).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(this) {
                    @Override
                    public void onFailedCall(Object o) {
                        this.onFailure((BaseResponse<Object>)o);
                    }

                    @Override
                    public void onSuccessedCall(Object o) {
                        this.onSuccess((BaseResponse<Object>)o);
                    }

                    public void onSuccess(BaseResponse<Object> response) {
                        ProgressDlgHelper.closeDialog();
                        ScreenUtils.showToast(FeedbackActivity.this, R.string.me_feedback_send_successed);
                        loadFeedbacks(null, 1, true);
                    }

                    public void onFailure(BaseResponse<Object> response) {
                        super.onFailedCall(response);
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        ProgressDlgHelper.closeDialog();
                    }
                });
    }


    /**
     * 呼叫客服
     */
    private void callCustomerService() {
        // Fetches the customer-service entries for the current unit and uses the first one's
        // hotline; ACTION_DIAL only fills the number into the dialer, and a null or empty list
        // just closes the progress dialog.
        ProgressDlgHelper.openDialog(this);
        this.customerServiceApi.getTelCustomerService(userInfoManager.getUnitId(), Const.THIRD_APP_ID)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(this) {
                    @Override
                    public void onFailedCall(Object o) {
                        this.onFailure((BaseResponse<List<CustomerService>>)o);
                    }

                    @Override
                    public void onSuccessedCall(Object o) {
                        this.onSuccess((BaseResponse<List<CustomerService>>)o);
                    }

                    public void onSuccess(BaseResponse<List<CustomerService>> response) {
                        ProgressDlgHelper.closeDialog();
                        if (response.getData() != null && response.getData().size() != 0) {
                            customerService = response.getData().get(0);
                            Intent intent = new Intent(Intent.ACTION_DIAL,
                                    Uri.parse("tel:"
                                            + customerService.getCustomerHotline()));
                            startActivity(intent);
                        }
                    }

                    public void onFailure(BaseResponse<List<CustomerService>> response) {
                        super.onFailedCall(response);
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        ProgressDlgHelper.closeDialog();
                        throwable.printStackTrace();
                    }
                });

    }


    /**
     * 加载反馈列表
     */
    private void initFeedbackList() {
        // The adapter renders feedbackItems and later also receives common problems through
        // updateProblems. Transcript mode NORMAL keeps the list pinned to the bottom when items
        // arrive while the last row is visible.
        adapter = new ResReCordAdapter(this, feedbackItems);
        mPlvFeedback.setAdapter(adapter);
        mPlvFeedback.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        mPlvFeedback.setDivider(null);
        mPlvFeedback.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to the list so it still scrolls; the touch only
                // dismisses the keyboard first.
                hideKeyboard();
                return false;
            }
        });
        mPllFeedback.autoRefresh();
        mPllFeedback.setOnRefreshListener(new PullLoadLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullLoadLayout pullLoadLayout) {
                // Each pull asks for pageIndex, the page after the last non-empty one, with
                // refresh false, and reloads the hot common problems alongside.
                loadFeedbacks(pullLoadLayout, pageIndex, false);
                //常见问题
                loadCommonProblems(1);
            }
        });
        //常见问题
        loadCommonProblems(1);
    }


    private void updateEmptyView() {
        // Called after every outcome of loadFeedbacks; the empty placeholder replaces the list
        // whenever feedbackItems has no entries.
        if (feedbackItems == null || feedbackItems.size() <= 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mPlvFeedback.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mPlvFeedback.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 根据xid和PageNum加载反馈列表
     */
    private void loadFeedbacks(final PullLoadLayout pullLoadLayout, final int pageNum, final boolean refresh) {
        // Records the requested page, then fetches 10 items for the current xid; on page 1 the
        // list is cleared before the new items go in.
        pageIndex = pageNum;
        String xid = userInfoManager.getXid();
        feedbackApi.getFeedbackList(xid, pageIndex, 10).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(this) {

                    @Override
                    public void onFailedCall(Object o) {
                        this.onFailure((BaseResponse<List<FeedBackItem>>)o);
                    }

                    @Override
                    public void onSuccessedCall(Object o) {
                        this.onSuccess((BaseResponse<List<FeedBackItem>>)o);
                    }

                    public void onSuccess(BaseResponse<List<FeedBackItem>> response) {
                        if (1 == pageNum) {
                            feedbackItems.clear();
                        }
                        List<FeedBackItem> list = response.getData();
                        if (list != null && list.size() > 0) {
                            // Reverse, append, reverse puts the new page in front of the older
                            // items and flips its order. Example: existing [A, B] with page [C, D]
                            // becomes [B, A], then [B, A, C, D], then [D, C, A, B].
                            Collections.reverse(feedbackItems);
                            feedbackItems.addAll(list);
                            Collections.reverse(feedbackItems);
                            adapter.notifyDataSetChanged();
                            // Scrolls to the last item of the new block, which sits just above the
                            // items already shown.
                            mPlvFeedback.setSelection(list.size() - 1);
                            pageIndex += 1;
                        }
                        // On page 1 a marker item with id -20001 and create time startTime is
                        // added: with refresh true it goes to the position computed below,
                        // otherwise it is appended at the end. Because it is added even when the
                        // page came back empty, a first page with no data still leaves one item,
                        // so updateEmptyView keeps the list shown.
                        if (1 == pageNum) {
                            //给进入时添加分割线
                            FeedBackItem item = new FeedBackItem();
                            item.setFeedbackId(-20001);
                            item.setCreateTime(startTime);
                            // The insert position defaults to the end of the list. It moves
                            // to the first item created after startTime if one exists. For
                            // example, with createTimes [100, 300, 400] and startTime 250, the
                            // separator goes in at index 1.
                            int leng = feedbackItems.size();
                            int insert = leng;
                            for (int i = 0; i < feedbackItems.size(); i++) {
                                if (feedbackItems.get(i).getCreateTime() > startTime) {
                                    insert = i;
                                    break;
                                }
                            }
                            if (refresh) {
                                feedbackItems.add(insert, item);
                            } else {
                                feedbackItems.add(item);
                            }
                        }
                        // pullLoadLayout is null when the load came from submitFeedback; otherwise
                        // the pull indicator must be stopped on every outcome.
                        if (null != pullLoadLayout) {
                            pullLoadLayout.refreshFinish(0);
                        }
                        updateEmptyView();
                    }

                    public void onFailure(BaseResponse<List<FeedBackItem>> response) {
                        super.onFailedCall(response);
                        if (null != pullLoadLayout) {
                            pullLoadLayout.refreshFinish(0);
                        }
                        updateEmptyView();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (null != pullLoadLayout) {
                            pullLoadLayout.refreshFinish(0);
                        }
                        updateEmptyView();
                    }
                });
    }

    /**
     * With no focused view there is no window token, so nothing is hidden.
     */
    private void hideKeyboard() {
        if (getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Posts a reply-state update for this user with the fixed arguments 0 and 1; a successful
     * response is ignored, and only failures and errors reach the base handlers.
     */
    private void loadReplyState() {
        String xid = userInfoManager.getXid();
        replyStateApi.updateReplayMsgState(xid, 0, 1).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(this) {

                    @Override
                    public void onFailedCall(Object o) {
                        this.onFailure((BaseResponse<ReplayMsgState>)o);
                    }

                    @Override
                    public void onSuccessedCall(Object o) {
                        this.onSuccess((BaseResponse<ReplayMsgState>)o);
                    }

                    public void onSuccess(BaseResponse<ReplayMsgState> response) {

                    }

                    public void onFailure(BaseResponse<ReplayMsgState> response) {
                        super.onFailedCall(response);
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                    }
                });
    }


    /**
     * Fetches common problems with isHot set to hot, which every call in this class passes as 1,
     * and hands the returned list, possibly null, to the adapter.
     */
    private void loadCommonProblems(int hot) {
        Map<String, Object> params = new HashMap<>();
        params.put("xid", this.userInfoManager.getXid());
        params.put("isHot", Integer.valueOf(hot));
        this.commonProblemApi.getCommonProblems(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(this) {
                    @Override
                    public void onFailedCall(Object o) {
                        onFailure((BaseResponse<List<CommonProblemChildrenModel>>)o);
                    }

                    @Override
                    public void onSuccessedCall(Object o) {
                        onSuccess((BaseResponse<List<CommonProblemChildrenModel>>)o);
                    }

                    public void onSuccess(BaseResponse<List<CommonProblemChildrenModel>> response) {
                        if (response != null) {
                            List<CommonProblemChildrenModel> list = response.getData();
                            adapter.updateProblems(list);
                        }
                    }

                    public void onFailure(BaseResponse<List<CommonProblemChildrenModel>> response) {
                        super.onFailedCall(response);
                    }
                }, new ThrowableAction(this) {
                    // This handler neither calls the base class nor logs, so a failed load shows
                    // no message and leaves the adapter's current problems as they were.
                    public void onError(Throwable throwable) {
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Passes resultCode, 0 or 10004, back to the caller before the activity finishes.
        setResult(resultCode);
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera file path so onCreate can restore it when the activity is recreated
        // while the camera app is in front.
        outState.putString("imagePath", imagePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before the success test because 10004 is not -1: it records the result for
        // onBackPressed and reloads common problems, after which the next check returns.
        if (requestCode == 10000 && resultCode == 10004) {
            this.resultCode = 10004;
            loadCommonProblems(1);
        }
        // Only Activity.RESULT_OK (-1) continues to the capture and picker branches.
        if (resultCode != -1) {
            return;
        }
        switch (requestCode) {
//            拍照处理
            case 201:
                // After a capture the file is passed to CameraCapture.onCaptured, its rotation is
                // corrected in place, and a one-photo preview is opened whose result comes back
                // under 1102 and is read like a picker result.
                File cameraFile = new File(imagePath);
                me.nereo.multi_image_selector.util.CameraCapture.getInstance().onCaptured(this, data, cameraFile);
                fixImageOrientation(imagePath);
                ArrayList<String> photosCamera = new ArrayList<>();
                photosCamera.add(imagePath);
                LinkedList<Integer> selectedPositionCamera = new LinkedList<>();
                selectedPositionCamera.add(0);
                previewPhotos(photosCamera,selectedPositionCamera);
                break;
            case 1001:
            // Both results carry the chosen paths in the paths extra; with no data nothing
            // happens.
            case 1102: //预览并编辑图片
                if (data != null) {
                    Log.d(TAG, "onActivityResult data : " + data);
                    handlePickedImage(data);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Decodes the whole file and reads its EXIF orientation, returning without changes if either
     * fails. The angle starts at -1, meaning no rotation; one device model defaults to 90, but an
     * EXIF value of 90, 180 or 270 overrides that. With an angle set the bitmap is rotated and
     * written through saveBitmap, which writes to imagePath rather than path; at the only call
     * here the two are the same.
     */
    public void fixImageOrientation(String path) {
        Bitmap b = BitmapFactory.decodeFile(path);
        ExifInterface ei = null;
        try {
            ei = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (b == null || ei == null) return;
        Matrix mat = new Matrix();
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int angle = -1;
        if (Build.MODEL.equals("vivo X21UD A")){
            //手机某些型号和部分系统图片旋转问题
            angle = 90;
        }
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                angle = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                angle = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                angle = 270;
                break;
            default:
                break;
        }
        if (angle != -1) {
            mat.postRotate(angle);
            Bitmap bMapRotate = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), mat, true);
            saveBitmap(bMapRotate);
            b.recycle();
        }
    }

    /**
     * Overwrites imagePath with the rotated image as JPEG at quality 100; IO errors are only
     * printed.
     */
    private void saveBitmap(Bitmap bMapRotate) {
        //这里保存图片时使用filepath
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imagePath));
            bMapRotate.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the viewer with the given photos, selection disabled, single-photo mode and the
     * preselected positions; its result returns to onActivityResult under 1102.
     */
    public void previewPhotos(ArrayList<String> photos, LinkedList<Integer> selectedPosition) {
        Intent intent = new Intent(this, CommonPhotoViewActivity.class);
        intent.putExtra("data", photos);
        intent.putExtra("canSelected", false);
        intent.putExtra("onlyOnePic", true);
        intent.putExtra("selectedPositionList", selectedPosition);
        startActivityForResult(intent, 1102);
    }

    private void handlePickedImage(Intent data) {
        final ArrayList<String> filePaths = data
                .getStringArrayListExtra("paths");
        // Only the first returned path is used.
        if (filePaths == null || filePaths.size() == 0) return;
        String path = filePaths.get(0);
        String type = getImageType(path);
        // The type comes from the decoded MIME type, not the file extension; an unreadable file
        // gives null and is dropped silently, while other image types get a toast.
        if (type != null) {
            if (!type.equals("png") && !type.equals("jpg") && !type.equals("jpeg")) {
                ToastUtil.showToast(FeedbackActivity.this, "仅支持 png、jpg、jpeg 格式图片");
                return;
            }
        } else {
            return;
        }
        File file = new File(path);
        if (!file.exists() || !file.isFile()) {
            return;
        }
        // Downsample and re-save until the image fits the 1 MB upload limit
        do {
            if (file.length() <= 1024 * 1024) {
                ProgressDlgHelper.openDialog(this);
                ArrayList<File> files = new ArrayList<File>();
                files.add(file);
                UploadImageToQnUtils upload = new UploadImageToQnUtils(this);
                // The upload uses the stored xid; on success the first returned URL is sent as
                // image feedback, and the feedback cache folder is deleted on both success and
                // failure.
                upload.uploadImage("common", files, ServiceModule2.getAppStorage(this).getXid(), "0", "base");
                upload.setPicCallback(new UploadImageToQnUtils.QiniuTokenListener() {

                    @Override
                    public void onSuccessedcallBack(List<String> imgUrlList, List<String> slImgUrlList, String token) {
                        ProgressDlgHelper.closeDialog();
                        if (imgUrlList != null) {
                            String url = imgUrlList.get(0);
                            try {
                                submitFeedback(url, true);
                            } catch (UnsupportedEncodingException e) {
                                ToastUtil.showToast(FeedbackActivity.this, "不支持特殊字符");
                            }
                            Log.d(TAG, "onSuccessCallBack 上传成功 ： " + url);
                        } else {
                            Log.d(TAG, "onSuccessCallBack imgUrlList == null");
                        }
                        clearImageCache();
                    }

                    @Override
                    public void onFailedcallBack() {
                        ProgressDlgHelper.closeDialog();
                        ToastUtil.showToast(FeedbackActivity.this, "图片发送失败");
                        clearImageCache();
                    }
                });
                return;
            }
            Bitmap bmp = decodeSampledBitmap(file.getAbsolutePath());
            if (bmp == null) return;
            file = StorageUtil.saveBitmapToCache(this, bmp, "feedback");
            bmp.recycle();
        } while (file != null);
        Log.d(TAG, "sendImage file is null after save to cache");
    }

    /**
     * inSampleSize 2 decodes at half width and half height, about a quarter of the pixels;
     * 4000x3000 becomes 2000x1500.
     */
    private Bitmap decodeSampledBitmap(String fileName) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 2;
        return BitmapFactory.decodeFile(fileName, opts);
    }

    private void clearImageCache() {
        StorageUtil.deleteCacheDir(this, "feedback");
    }

    /*** 返回图片类型 */
    private String getImageType(String path) {
        // inJustDecodeBounds reads only the header, so no pixels are loaded. The 6-character
        // image/ prefix is dropped from the MIME type, so image/png gives png and image/jpeg gives
        // jpeg; null is returned when no MIME type is found.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 设置只取bitmap的边框数据， 而非bitmap
        options.inJustDecodeBounds = true;
        // 此处bitmap虽然为null但是options已经取得图片的各种数据了
        BitmapFactory.decodeFile(path, options);
        String mime = options.outMimeType;
        return !TextUtils.isEmpty(mime) ? mime.substring(6, mime.length()).toLowerCase() : null;
    }

}
