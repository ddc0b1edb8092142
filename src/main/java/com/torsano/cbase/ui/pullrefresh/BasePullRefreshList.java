/*
 * Adds page-based loading on top of BasePullRefresh. mPageIndex holds the last page loaded, and
 * each request asks the PullRefreshListener for mPageIndex + 1. After a request the caller reports
 * back through onLoadSuccessed or onLoadFailed. These advance the page, work out isEmpty and
 * hasMore, choose the content, empty or error view, update the footer through onLoadMoreFinish or
 * onLoadMoreError, and end the header animation. Subclasses supply the content view builder and
 * the footer hooks.
 */
package com.torsano.cbase.ui.pullrefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.torsano.cbase.R;
import com.torsano.cwidget.ultra_ptr.PtrFrameLayout;
import com.torsano.cwidget.widget.MultiStateView;

import java.util.List;

/**
 * 列表下拉刷新加载父类
 *
 */

public abstract class BasePullRefreshList<T extends MultiStateView.StateViewBuilder> extends BasePullRefresh {

    protected PullRefreshListener mPullRefreshListener;

    /**
     * Created once in the constructor by createContentViewBuilder and attached as the content
     * state; getContentBuilder returns it.
     */
    private T mContentViewBuilder = null;
	
	/* ==============分页配置================ */
	
	/**
	 * 起始页数
	 */
	private int startPageIndex = -1;
	
	/**
	 * 当前页数
	 */
	private int mPageIndex;
	
	/**
	 * 每页请求条数
	 */
	private int mPageSize = 10;
	
	/* ==============分页配置================ */

	protected boolean isEmpty = false;

	protected boolean hasMore = true;

	/**
	 * 是否需要底部加载更多
	 */
	private boolean mWithLoadMore = true;
	
	public BasePullRefreshList(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// The start value is stored one below the first page to request, so with the default -1
		// the first request asks for page 0.
		mPageIndex = startPageIndex;
        initPullRefreshList(context, attrs);
	}

    private void initPullRefreshList(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BasePullRefreshList);
            // withLoadmore defaults to true when the attribute is absent; without any attributes
            // it keeps its field value of true.
            mWithLoadMore = typedArray.getBoolean(R.styleable.BasePullRefreshList_withLoadmore, true);
            typedArray.recycle();
        }

        // Called from within this constructor, so the subclass override runs before the subclass's
        // own field initializers.
        mContentViewBuilder = createContentViewBuilder(mWithLoadMore);
        mMultiStateView.attachState(MultiStateView.VIEW_STATE_CONTENT, mContentViewBuilder);

        attachState(MultiStateView.VIEW_STATE_ERROR,
                ClickRetryBuilder.create(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry restarts from the first page, the same way a pull refresh does.
                        mPageIndex = startPageIndex;
                        if (mPullRefreshListener != null) {
                            mPullRefreshListener.onPageRequest(mPageIndex + 1, mPageSize);
                        }
                    }

                }).setMargin(R.dimen.space50)
        );

        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    /**
     * 设置起始页数
     */
    public void setStartPageIndex(int startPageIndex) {
        // Stores the value minus one. For example, setStartPageIndex(1) keeps 0, so the next
        // request after a reset asks for page 1 and getStartPageIndex returns 1; mPageIndex is not
        // reset here.
        this.startPageIndex = startPageIndex - 1;
    }

    public int getStartPageIndex() {
        return startPageIndex + 1;
    }

    /**
     * 加载成功
     *
     * @return 是否有数据
     */
    public boolean onLoadSuccessed(List list) {
        // An empty result on the first page marks the list empty, while on a later page it only
        // means the end was reached. A full page sets hasMore: with page size 10, 10 items keep it
        // true and 7 make it false, and either way mPageIndex moves forward by one.
        if (list == null || list.size() == 0) {
            if (mPageIndex == startPageIndex) { //首页
                isEmpty = true;
            } else {
                isEmpty = false;
            }
            hasMore = false;
        } else {
            isEmpty = false;
            hasMore = list.size() == mPageSize;
            mPageIndex++;
        }

        refreshStateOnSuccessed(isEmpty);
        refreshComplete();

        return !isEmpty;
    }

    /**
     * Same paging as above, but the caller supplies isEmpty instead of it being derived from the
     * page position.
     */
    public boolean onLoadSuccessed(List list, boolean isEmpty) {
        if (list == null || list.size() == 0) {
            hasMore = false;
        } else {
            hasMore = list.size() == mPageSize;
            mPageIndex++;
        }

        this.isEmpty = isEmpty;

        refreshStateOnSuccessed(isEmpty);
        refreshComplete();

        return !isEmpty;
    }

    public void resetPageConfig() {
        mPageIndex = startPageIndex;
    }

    public T getContentBuilder() {
        return mContentViewBuilder;
    }

    public abstract T createContentViewBuilder(boolean withLoadMore);

    /**
     * True when no page has been loaded since the last reset, so a caller can clear old data
     * before adding this result.
     */
    public boolean isClearAllData() {
        return mPageIndex == startPageIndex;
    }

    public boolean isWithLoadMore() {
        return mWithLoadMore;
    }
	
	public boolean isEmpty() {
		return isEmpty;
	}

	public boolean hasMore() {
		return hasMore;
	}

    /**
     * Picks one outcome in priority order. The empty view comes first, then the error view, each
     * only if attached. Otherwise the footer is updated, and only when load more is on and content
     * is showing.
     */
    public void initLoadMore(boolean isEmpty, boolean hasMore, boolean hasErrorOccur, String errorMsg) {
        if (isEmpty && mMultiStateView.containState(MultiStateView.VIEW_STATE_EMPTY)) {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        } else if (hasErrorOccur && mMultiStateView.containState(MultiStateView.VIEW_STATE_ERROR)) {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        } else  if (mWithLoadMore && mMultiStateView.getViewState() == MultiStateView.VIEW_STATE_CONTENT) {
            if (hasErrorOccur) {
                onLoadMoreError(-1, errorMsg);
            } else {
                onLoadMoreFinish(isEmpty, hasMore);
            }
        }
    }

    /**
     * 加载成功后更新UI
     * @param isEmpty
     */
    private void refreshStateOnSuccessed(boolean isEmpty) {
        // Without an attached empty state, an empty result still shows the content view and tells
        // the footer there is nothing.
        if (isEmpty && mMultiStateView.containState(MultiStateView.VIEW_STATE_EMPTY)) {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        } else {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            onLoadMoreFinish(isEmpty, hasMore);
        }
    }

    /**
     * 加载更多控制显示
     * @param isEmpty
     * @param hasMore
     */
    public abstract void onLoadMoreFinish(boolean isEmpty, boolean hasMore);

    /**
     * 加载更多控制显示
     * @param errorCode
     * @param errorMessage
     */
    public abstract void onLoadMoreError(int errorCode, String errorMessage);

    /**
	 * 加载失败
	 */
	public void onLoadFailed(Throwable throwable) {
		// getMessage may return null; it is passed on as is.
		onLoadFailed(throwable.getMessage());
	}

	public void onLoadFailed(String msg) {
		onLoadFailed(-1, msg);
	}

	public void onLoadFailed(int code, String msg) {
        // Only a failed first page replaces the list with the error view; a failed later page
        // keeps the loaded items and reports the error in the footer.
        if (mMultiStateView.containState(MultiStateView.VIEW_STATE_ERROR) && mPageIndex == startPageIndex) {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        } else {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            onLoadMoreError(code, msg);
        }

        // Ends the header animation whichever view was chosen.
        refreshComplete();
    }

    public void onLoadSuccessed() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        refreshComplete();
    }
	
	public void onLoadNoInternet() {
		mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        refreshComplete();
	}

    /**
     * 下拉刷新回调
     *
     * @param frame
     */
    @Override
    public void onRefreshBegin(final PtrFrameLayout frame) {
        // Resets to the start so the request below asks for the first page, and onLoadSuccessed
        // then advances from there.
        resetPageConfig();
        if (mPullRefreshListener != null) {
            mPullRefreshListener.onPageRequest(mPageIndex + 1, mPageSize);
        }
    }
	
	
	/* ==============分页配置================ */
	
	
	public int getPageIndex() {
		return mPageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.mPageIndex = pageIndex;
	}

	public int getPageSize() {
		return mPageSize;
	}

	public void setPageSize(int pageSize) {
		this.mPageSize = pageSize;
	}
	
	/* ==============分页配置================ */

	/* ==============监听器===================*/

	public void setPullRefreshListener(PullRefreshListener pullRefreshListener) {
		this.mPullRefreshListener = pullRefreshListener;
	}

    public PullRefreshListener getPullRefreshListener() {
        return mPullRefreshListener;
    }

    /**
     * Callback for page requests; unless overridden, refresh is allowed and scroll events are
     * ignored.
     */
    public static abstract class PullRefreshListener {

        public abstract void onPageRequest(int pageIndex, int pageSize);

        public boolean isRefreshEnabled() {
            return true;
        }

        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

}
