/*
 * initViews calls bindListeners before bindData, so listeners are in place before data fills the
 * views. Subclasses also supply refreshData.
 */
package com.torsano.jalrevio.base;

import android.widget.TextView;

import com.torsano.cbase.ui.BaseFragment;

/**
 * 固定布局的Fragment：先绑定监听，再填充数据
 */
public abstract class BaseLayoutFragment extends BaseFragment {

    public abstract void bindListeners();

    public abstract void bindData();

    public abstract void refreshData();

    protected void initViews() {
        bindListeners();
        bindData();
    }

    /**
     * 提示文字统一居中显示
     */
    protected void applyTextStyle(TextView textView) {
        textView.setGravity(android.view.Gravity.CENTER);
    }
}
