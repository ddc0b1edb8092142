/*
 * PtrFrameLayout preset with a PullRefreshHeader used as both the header view and a UI handler. It
 * also sets a fixed resistance, refresh ratio and close durations, and every constructor applies
 * these the same way through init. Horizontal drags do not start a pull.
 */
package com.torsano.cbase.ui.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.torsano.cwidget.ultra_ptr.PtrFrameLayout;
import com.torsano.cwidget.ultra_ptr.header.PullRefreshHeader;

/**
 * DefaultPtrlFrameLayout
 *
 */
public class DefaultPtrlFrameLayout extends PtrFrameLayout {

    public final static int DURATION_TO_CLOSE = 800;

    public final static int DURATION_TO_CLOSE_HEADER = 800;

    public static final float RESISTANCE = 1.7f;

    public static final float RATIO_OF_HEADER_TO_REFRESH = 1.2f;

    private PullRefreshHeader mPullRefreshHeader;

    public DefaultPtrlFrameLayout(Context context) {
        super(context);
        init();
    }

    public DefaultPtrlFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DefaultPtrlFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The header is created here, so setOnDragLayoutListener can only reach it once a constructor
     * has run.
     */
    public void init() {
        mPullRefreshHeader = new PullRefreshHeader(getContext());

        setResistance(RESISTANCE);
        setRatioOfHeaderHeightToRefresh(RATIO_OF_HEADER_TO_REFRESH);
        setDurationToClose(DURATION_TO_CLOSE);
        setDurationToCloseHeader(DURATION_TO_CLOSE_HEADER);
        setHeaderView(mPullRefreshHeader);
        addPtrUIHandler(mPullRefreshHeader);
        disableWhenHorizontalMove(true);
    }

	/**
	 * Forwards to the header made in init.
	 */
	public void setOnDragLayoutListener(PullRefreshHeader.OnScrollListener listener) {
        mPullRefreshHeader.setOnScrollListener(listener);
    }

}
