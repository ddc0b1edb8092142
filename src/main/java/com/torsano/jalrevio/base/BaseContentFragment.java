/*
 * Delays a fragment's content setup until its view exists and it is visible to the user. It wraps
 * the content in a FrameLayout so that an optional full-size background can sit beneath it.
 * setUserVisibleHint calls tryInitContent once a view exists. contentReady lets initContent run
 * only once per view, and onDestroyView resets it so that a recreated view initializes again.
 */
package com.torsano.jalrevio.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torsano.cbase.ui.BaseFragment;

/**
 * 内容在页面可见时才初始化的Fragment
 */
public abstract class BaseContentFragment extends BaseFragment {

    private boolean contentReady = false;

    /**
     * 内容下方的背景视图，默认没有
     */
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        View background = createView(inflater, root, savedInstanceState);
        if (background != null) {
            // The background is added first, so the content added afterwards draws over it.
            root.addView(background, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        root.addView(super.createContentView(inflater, root, savedInstanceState));
        return root;
    }

    public abstract void initContent();

    /**
     * 视图已创建且页面可见时初始化一次内容
     */
    protected void tryInitContent() {
        if (!contentReady && !isViewDetached() && getUserVisibleHint()) {
            // The flag is set before initContent, so a call made again while initContent runs does
            // not start it a second time.
            contentReady = true;
            initContent();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            tryInitContent();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentReady = false;
    }
}
