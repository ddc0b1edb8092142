/*
 * Fragment whose only behavior is to supply the video list layout to BaseFragment.
 */
package com.torsano.jalrevio.component.video.fragment;

import com.torsano.cbase.ui.BaseFragment;
import com.torsano.jalrevio.R;

public class VideoListFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_list;
    }
}
