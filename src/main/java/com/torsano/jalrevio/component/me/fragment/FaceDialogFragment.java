/*
 * Shows a full-screen dialog of face-scan tips whose taps are reported to the host activity.
 * onCreateView reads two stored settings: the voice flag (default true) picks the open or closed
 * speaker icon, and the ID-card flag (default false) shows or hides the ID-card tip. Taps on the
 * confirm button and the speaker icon go to the host through FaceDialogListener. onDestroy clears
 * the ID-card flag, asks the host for camera permission and stops speech. The host must be a
 * FaceDetectionMainActivity that implements FaceDialogListener.
 */
package com.torsano.jalrevio.component.me.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.funsdk.support.utils.SPUtil;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.me.activity.FaceDetectionMainActivity;
import com.torsano.thirdlibs.SpeechSynthesizerHelper;

/**
 * 介绍: 人脸刷脸提示图片框dialog
 */

public class FaceDialogFragment extends DialogFragment implements View.OnClickListener {

    private static final String TAG = FaceDialogFragment.class.getSimpleName();
    private Button ensureButton;
    private ImageView voiceImage;
    private boolean voiceOn;

    /**
     * 是否显示刷脸前需要带证件提示
     */
    private TextView idCardTips;
    private SPUtil spUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate: ");
        super.onCreate(savedInstanceState);
        // setStyle must run before onCreateDialog builds the dialog, so the full-screen theme is
        // applied here in onCreate rather than later.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FaceDialogFullScreenTheme);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        spUtil = SPUtil.getInstance(getActivity());
        View view = inflater.inflate(R.layout.view_face_fragment_dialog, container);
        ensureButton = view.findViewById(R.id.face_ensure);
        voiceImage = view.findViewById(R.id.face_voice_image);
        idCardTips = view.findViewById(R.id.face_tips_idCard);
        voiceOn = spUtil.getSettingParam("voice_icon_status", true);

        boolean showIdCardTips = spUtil.getSettingParam("show_id_card_tips", false);
        if (showIdCardTips) {
            idCardTips.setVisibility(View.VISIBLE);
        } else {
            idCardTips.setVisibility(View.GONE);
        }

        if (voiceOn) {
            voiceImage.setImageResource(R.mipmap.face_open_voice);
        } else {
            voiceImage.setImageResource(R.mipmap.face_close_voice);
        }
        ensureButton.setOnClickListener(this);
        voiceImage.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume: ");
        super.onResume();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.d(TAG, "onCreateDialog: ");
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // The cast runs before the null check, so a host that does not implement
        // FaceDialogListener throws ClassCastException on any tap. A null activity only skips the
        // callback.
        FaceDialogListener activity = (FaceDialogListener) getActivity();
        switch (v.getId()) {
            case R.id.face_ensure:
                if (activity != null) {
                    activity.onEnsureBtnClick(v);
                }
                break;
            case R.id.face_voice_image:
                if (activity != null) {
                    activity.onVoiceImageClick(v);
                }
                break;
            default:
        }
    }


    public interface FaceDialogListener {
        void onEnsureBtnClick(View view);

        void onVoiceImageClick(View view);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy: ");
        // Resetting the ID-card flag means the next dialog hides the tip unless the flag is set
        // true again before then.
        spUtil.setSettingParam("show_id_card_tips", false);
        super.onDestroy();

        ((FaceDetectionMainActivity) getActivity()).requestCameraPermission();
        SpeechSynthesizerHelper.getInstance(getActivity()).stop();
    }
}
