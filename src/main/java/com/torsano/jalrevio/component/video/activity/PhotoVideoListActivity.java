/*
 * Shows a screen that switches one container between a video list and a photo list, driven by a
 * two-option DoubleTextView. onCreate builds both fragments once, shows the video list first, then
 * lets each selection replace the container's content with the fragment at the selected index. The
 * return button closes the screen.
 */
package com.torsano.jalrevio.component.video.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsano.cbase.ui.BaseFragment;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.component.video.fragment.PhotoListFragment;
import com.torsano.jalrevio.component.video.fragment.VideoListFragment;
import com.torsano.jalrevio.component.video.view.DoubleTextView;

import java.util.ArrayList;
import java.util.List;

public class PhotoVideoListActivity extends CommunityActivity {

    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.double_tv)
    DoubleTextView doubleTv;
    @BindView(R.id.fragment_content)
    FrameLayout frameLayout;
    @BindView(R.id.content_ll)
    LinearLayout content;

    /**
     * Index order must match DoubleTextView positions: 0 is the video list, 1 the photo list. The
     * same instances are reused on every switch.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_video_list;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // content and doubleTv are read right after this call, so they need to be bound by then.
        super.onCreate(bundle);
        // When the status bar is visible, top padding equal to its height keeps the content below
        // it.
        if (ScreenUtils.isStatusBarVisible()){
            content.setPadding(0, ScreenUtils.getStatusBarHeight(getResources()), 0, 0);
        }
        // The list must be filled before showFragment(0), which indexes into it.
        initFragments();
        showFragment(0);
        doubleTv.setOnSelectedChangeListener(new DoubleTextView.OnSelectedChangeListener() {
            @Override
            public void onSelected(int position) {
                showFragment(position);
            }
        });
    }

    private void initFragments() {
        fragments.add(new VideoListFragment());
        fragments.add(new PhotoListFragment());
    }


    @OnClick(R.id.iv_return)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                this.finish();
                break;
        }
    }


    /**
     * replace swaps out whatever fragment is in the container, and commit schedules the change
     * rather than applying it at once. A position outside 0..1 throws IndexOutOfBoundsException
     * from the list.
     */
    private void showFragment(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_content, fragments.get(position));
        ft.commit();
    }


}
