/*
 * Shows an intro screen with either the bitmap given to newInstance or a bundled fallback image,
 * plus a skip button and an optional link button. The PrefsManager is injected in onCreate, which
 * runs before onViewCreated reads the stored start page to decide whether the link button shows.
 * Skip clicks go to the host activity when it implements SkipListener. That reference is taken in
 * onViewCreated and dropped in onDetach, so a detached fragment never calls its old activity.
 */
package com.torsano.jalrevio.component.intro.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torsano.cbase.ui.BaseFragment;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.session.PrefsManager;

import javax.inject.Inject;

public class IntroFragment extends BaseFragment{
    @BindView(R.id.iv_flash)
    ImageView mIvFlash;
    @BindView(R.id.iv_skip)
    ImageView mIvSkip;
    @BindView(R.id.tv_power_notice)
    TextView mTvPowerNotice;
    @BindView(R.id.tv_check)
    TextView mTvCheck;
    /**
     * Null when newInstance got null or the fragment was recreated, and onViewCreated then picks
     * the fallback image.
     */
    private Bitmap flashBitmap;
    private SkipListener listener;
    /**
     * The bitmap is held in a field rather than the arguments bundle, so it is not written into
     * saved state. A fragment recreated from saved state shows the bundled fallback image.
     */
    public static IntroFragment newInstance(Bitmap bitmap) {
        IntroFragment fragment = new IntroFragment();
        fragment.flashBitmap = bitmap;
        return fragment;
    }

    @Inject
    PrefsManager dataManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
    }

    @Override
    protected int getLayoutId(){
        return R.layout.fragment_welcome;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // A host that does not implement SkipListener leaves listener null, and the skip button
        // then does nothing.
        if (getActivity() instanceof SkipListener) {
            listener = (SkipListener) getActivity();
        }
        // Without a bitmap the skip button is hidden and the power notice stays. With one, the
        // notice is hidden and the skip button keeps its layout visibility.
        if (flashBitmap == null) {
            mIvFlash.setImageResource(R.mipmap.bg_welcome);
            mIvSkip.setVisibility(View.GONE);
        } else {
            mIvFlash.setImageBitmap(flashBitmap);
            mTvPowerNotice.setVisibility(View.GONE);
        }
        // When no start page is stored, the link button keeps the visibility set in the layout.
        if (dataManager.getStartPage() != null) {
            if (!TextUtils.isEmpty(dataManager.getStartPage().getLinkUrl())) {
                mTvCheck.setVisibility(View.VISIBLE);
                mTvCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        // The link is read again at click time, so it follows the start page
                        // stored at that moment.
                        Uri content_url = Uri.parse(dataManager.getStartPage().getLinkUrl());
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                });
            } else {
                mTvCheck.setVisibility(View.GONE);
            }
        }

        final View.OnClickListener skipClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSkip();
                }
            }
        };
        mIvSkip.setOnClickListener(skipClickListener);
    }

    public boolean enabled = false;

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops a later skip click from reaching an activity this fragment has left.
        listener = null;
    }

    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }

    /**
     * Implemented by the host activity to leave the intro screen.
     */
    public interface SkipListener {
        void onSkip();
    }
}
