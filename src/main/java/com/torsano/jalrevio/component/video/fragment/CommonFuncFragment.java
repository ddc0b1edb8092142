/*
 * Bottom toolbar of the camera screen: snapshot, record toggle, recordings list and push-to-talk,
 * all forwarded to the host CameraVideoActivity. The host reference is taken in onCreate, before
 * onCreateView binds the views and gives the talk area the activity's own touch listener. The
 * record icon follows a local recording flag that the activity pushes through setRecording and
 * that is reread from the activity when view state is restored.
 */
package com.torsano.jalrevio.component.video.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsano.cbase.ui.BaseFragment;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.video.activity.CameraVideoActivity;
import com.torsano.jalrevio.component.video.view.InterceptLayout;

public class CommonFuncFragment extends BaseFragment {
    @BindView(R.id.video_crop)
    FrameLayout videoCrop;
    @BindView(R.id.video_record_iv)
    ImageView videoRecordIv;
    @BindView(R.id.video_record)
    FrameLayout videoRecord;
    @BindView(R.id.video_back)
    FrameLayout videoBack;
    @BindView(R.id.il_video_talk)
    InterceptLayout videoTalk;

    /**
     * Mirrors the activity's recording state and picks the record icon.
     */
    private boolean recording;

    private CameraVideoActivity cameraActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_func;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here rather than in onCreateView because onCreateView already needs it for the talk
        // listener; the cast fails unless the host is a CameraVideoActivity.
        cameraActivity = (CameraVideoActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        videoTalk.setOnTouchListener(cameraActivity.getTalkTouchListener());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under "isRecord"; the restore path below takes the value from the activity rather
        // than from this entry.
        outState.putBoolean("isRecord", recording);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // Runs only on recreation: both the flag and the icon are refreshed from the activity's
        // current recording state.
        if (savedInstanceState != null) {
            recording = cameraActivity.isRecording();
            videoRecordIv.setImageResource(recording ? R.mipmap.video_recording : R.mipmap.video_record);
        }
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Single handler for the three buttons; the binding class routes each click here, and the view
     * id selects the action.
     */
    @OnClick({R.id.video_crop, R.id.video_record, R.id.video_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.video_crop:
                String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // A snapshot needs both storage read and write permission; without them the
                // activity's permission dialog is shown and no snapshot is taken.
                if (!ScreenUtils.hasPermissions(getActivity(), new String[][]{permissions})) {
                    cameraActivity.showPermissionDialog();
                } else {
                    cameraActivity.captureSnapshot(null);
                    Log.d("CommonFuncFragment", "onViewClicked: video_crop");
                }
                break;
            case R.id.video_record:
                cameraActivity.toggleRecord();
                Log.d("CommonFuncFragment", "onViewClicked: video_record");
                break;
            case R.id.video_back:
                Log.d("CommonFuncFragment", "onViewClicked: video_back");
                cameraActivity.checkStorageAndOpenRecords();
                break;
            default:
                break;
        }
    }

    /**
     * Called from outside with the new state. The null check lets it run before the views are
     * bound, in which case only the flag changes.
     */
    public void setRecording(boolean recording) {
        this.recording = recording;
        if (videoRecordIv != null)
            videoRecordIv.setImageResource(recording ? R.mipmap.video_recording : R.mipmap.video_record);
    }
}
