/*
 * Pull-to-refresh frame whose added child is a MultiStateView filling the layout, so the content,
 * error, empty and loading views all sit under the refresh header. The installed handler decides
 * whether a pull may start. While a non-content state is showing it uses the default pull-down
 * check, and in the content state it defers to the subclass's onCheckContentCanDoRefresh. A
 * started refresh is forwarded to the abstract onRefreshBegin, and autoRefreshData starts one from
 * code.
 */
package com.torsano.cbase.ui.pullrefresh;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torsano.cwidget.ultra_ptr.PtrDefaultHandler;
import com.torsano.cwidget.ultra_ptr.PtrFrameLayout;
import com.torsano.cwidget.ultra_ptr.PtrHandler;
import com.torsano.cwidget.widget.MultiStateView;

/**
 * 下拉刷新父View
 *
 */
public abstract class BasePullRefresh extends DefaultPtrlFrameLayout {

    /* 视图状态: 0 内容, 1 加载失败, 2 空数据, 3 加载中 */
    protected MultiStateView mMultiStateView;

    /**
     * Lets autoRefreshData show the loading view only once.
     */
    private boolean isFirstEnter = true;

    public BasePullRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPullRefreshView(context, attrs);
    }

    private void initPullRefreshView(Context context, AttributeSet attrs) {
        // Built inside the constructor, so subclass constructors can attach states to it right
        // after super returns.
        mMultiStateView = new MultiStateView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mMultiStateView.setLayoutParams(layoutParams);
        addView(mMultiStateView);

        setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return (mMultiStateView.getViewState() != MultiStateView.VIEW_STATE_CONTENT) ? PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header) : onCheckContentCanDoRefresh(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                BasePullRefresh.this.onRefreshBegin(frame);
            }
        });
    }

    /**
     * 是否可刷新
     */
    public abstract boolean onCheckContentCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /**
     * 下拉刷新回调
     */
    public abstract void onRefreshBegin(final PtrFrameLayout frame);

    public void autoRefreshData() {
        // The flag is cleared only when a loading state exists, so a loading state attached later
        // still gets its one display; every call refreshes whichever view is current.
        if (isFirstEnter && mMultiStateView.containState(MultiStateView.VIEW_STATE_LOADING)) {
            isFirstEnter = false;
            setViewState(MultiStateView.VIEW_STATE_LOADING);
        }

        autoRefresh();
    }

    public void attachState(int state, MultiStateView.StateViewBuilder stateViewBuilder) {
        mMultiStateView.attachState(state, stateViewBuilder);
    }

    public void attachState(int state, @LayoutRes int resId) {
        mMultiStateView.attachState(state, resId);
    }

    public void setViewState(int state) {
        mMultiStateView.setViewState(state);
    }
}
