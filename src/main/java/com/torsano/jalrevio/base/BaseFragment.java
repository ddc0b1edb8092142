/*
 * A fragment base whose initView hands the building of its view to subclasses through
 * setupContent. Subclasses must also provide a refreshList hook.
 */
package com.torsano.jalrevio.base;

/**
 * 列表页Fragment：视图创建后由子类搭建内容
 */
public abstract class BaseFragment extends com.torsano.cbase.ui.BaseFragment {

    protected void initView() {
        setupContent();
    }

    public abstract void setupContent();

    public abstract void refreshList();
}
