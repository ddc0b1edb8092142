/*
 * Stores whether its tab is currently selected, as set by the caller through setTabSelected.
 */
package com.torsano.jalrevio.base;

import com.torsano.cbase.ui.BaseFragment;

/**
 * 首页Tab页面，被切换选中时得到通知
 */
public abstract class CommunityFragment extends BaseFragment {

    private boolean tabSelected;

    public void setTabSelected(boolean selected) {
        this.tabSelected = selected;
    }
}
