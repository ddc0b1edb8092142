/*
 * Shows one child at a time, chosen by an integer state such as content, error, empty or loading.
 * Each state maps to a StateViewBuilder. setViewState looks it up, lets it inflate or reuse its
 * view, replaces every child with that view, runs the builder's initView once per inflated view,
 * calls destroyedView on the previous builder and notifies the listener. XML attributes can
 * register loading, empty and error layouts and set the starting state, but nothing is shown until
 * setViewState is first called.
 */
package com.torsano.cwidget.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torsano.cwidget.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 状态View，有 显示正常内容、错误、空、加载中四种状态.
 */
public class MultiStateView extends FrameLayout {

    /**
     * 状态view，显示的是正常显示内容布局
     */
    public static final int VIEW_STATE_CONTENT = 0;
    /**
     * 状态view，显示的是错误布局
     */
    public static final int VIEW_STATE_ERROR = 1;
    /**
     * 状态view，显示的是空布局
     */
    public static final int VIEW_STATE_EMPTY = 2;
    /**
     * 状态view，显示的是加载中布局
     */
    public static final int VIEW_STATE_LOADING = 3;
    /**
     * 数据map
     */
    private Map<Integer, StateViewBuilder> mViewDataMap = new HashMap<>();
    /**
     * 当前的状态
     */
    private int mViewState = VIEW_STATE_CONTENT;
    /**
     * 当前view
     */
    private View mCurContentView;
    /**
     * Null until the first setViewState; used both to skip repeated calls and to reach the
     * outgoing builder.
     */
    private StateViewBuilder mCurViewBuilder = null;
    private LayoutInflater mInflater;
    private OnStateChangedListener mOnStateChangedListener;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * 初始化
     */
    private void init(AttributeSet attributeSet) {
        mInflater = LayoutInflater.from(getContext());
        final TypedArray a = getContext().obtainStyledAttributes(
                attributeSet, R.styleable.MultiStateView);
        // getResourceId returns the -1 default when the attribute is absent; resource ids are
        // positive, so > -1 means one was given.
        int loadingViewResId = a.getResourceId(R.styleable.MultiStateView_msv_loadingView, -1);
        if (loadingViewResId > -1) {
            attachState(VIEW_STATE_LOADING, loadingViewResId);
        }

        int emptyViewResId = a.getResourceId(R.styleable.MultiStateView_msv_emptyView, -1);
        if (emptyViewResId > -1) {
            attachState(VIEW_STATE_EMPTY, emptyViewResId);
        }

        int errorViewResId = a.getResourceId(R.styleable.MultiStateView_msv_errorView, -1);
        if (errorViewResId > -1) {
            attachState(VIEW_STATE_ERROR, errorViewResId);
        }
        mViewState = a.getInt(R.styleable.MultiStateView_msv_viewState, VIEW_STATE_CONTENT);
        a.recycle();
    }

    /**
     * 添加数据
     *
     * @param state      要改变的状态
     * @param viewBuilder 新的view
     */
    public void attachState(int state, StateViewBuilder viewBuilder) {
        // Passing null unregisters the state. setViewState needs a registered builder for the
        // state it gets, since it calls getView on the map result.
        if (viewBuilder != null) {
            mViewDataMap.put(state, viewBuilder);
        } else {
            mViewDataMap.remove(state);
        }
    }

    /**
     * 添加数据
     *
     * @param state      要改变的状态
     * @param layoutRes 新的layout
     */
    public void attachState(int state, @LayoutRes final int layoutRes) {
        // Replaces any builder already registered for the state with one that only inflates the
        // layout and does no set-up.
        mViewDataMap.put(state, new StateViewBuilder() {

            @Override
            public void initView(View view) {

            }

            @Override
            public int getLayoutId() {
                return layoutRes;
            }
        });
    }

    public void setOnStateChangedListener(OnStateChangedListener onStateChangedListener) {
        this.mOnStateChangedListener = onStateChangedListener;
    }

    public boolean containState(int state) {
        return mViewDataMap.containsKey(state);
    }

    public int getViewState() {
        return mViewState;
    }

    public View getCurView() {
        return mCurContentView;
    }

    /**
     * 设置显示内容
     *
     * @param viewState 内容
     */
    public void setViewState(int viewState) {

        // Repeating the current state is ignored once a builder is showing; the first call always
        // proceeds, even for the state read from XML.
        if (viewState == mViewState && mCurViewBuilder != null) return;

        mViewState = viewState;
        StateViewBuilder builder = mViewDataMap.get(viewState);
        View newContentView = builder.getView(mInflater, this);
        this.removeAllViews();
        this.addView(newContentView);
        builder.setUpView(newContentView);

        // The outgoing builder is told only after the new view is attached, so its view is already
        // removed when destroyedView runs.
        if (mCurContentView != null) {
            mCurViewBuilder.destroyedView();
        }
        mCurContentView = newContentView;
        mCurViewBuilder = builder;
        if (mOnStateChangedListener != null)
            mOnStateChangedListener.onStateChanged(mViewState, mCurViewBuilder);


    }

    public interface OnStateChangedListener {
        void onStateChanged(int viewState, StateViewBuilder builder);
    }

    /**
     * Subclasses supply the layout and one-time set-up. MultiStateView calls the private getView
     * and setUpView, which Java allows for a nested class, and destroyedView is an empty hook to
     * override.
     */
    public static abstract class StateViewBuilder {

        /**
         * Weak, so views of states not on screen may be collected; the shown view stays reachable
         * through this layout's children and mCurContentView.
         */
        private WeakReference<View> mContentView;
        private boolean hasInit = false;

        public abstract int getLayoutId();

        public abstract void initView(View view);

        private View getView(LayoutInflater inflater, ViewGroup viewGroup) {
            // A missing or cleared reference causes a fresh inflate, with the parent used only for
            // layout params, and resets hasInit so initView runs on the new view.
            if (mContentView == null || mContentView.get() == null) {
                View newView = inflater.inflate(getLayoutId(), viewGroup, false);
                mContentView = new WeakReference<>(newView);
                hasInit = false;
            }
            return mContentView.get();
        }

        private void setUpView(View view) {
            if (!hasInit) {
                initView(view);
                hasInit = true;
            }
        }

        public View getContentView() {
            return mContentView != null ? mContentView.get() : null;
        }

        public void destroyedView() {

        }
    }
}
