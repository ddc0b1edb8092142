// Stands in for the app's modified copy of cube-sdk's load-more views (in.srain.cube.views.loadmore; cube-sdk 1.0.44 on Maven Central has an older, smaller form): the common part of the containers. The subclass says how to add the footer and how to watch the list.
package in.srain.cube.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class LoadMoreContainerBase extends LinearLayout implements LoadMoreContainer {
    private AbsListView.OnScrollListener onScrollListener;
    private LoadMoreUIHandler uiHandler;
    private LoadMoreHandler loadMoreHandler;
    private View footerView;
    private ImageView ivTop;
    private boolean ivTopShow;
    private boolean loading;
    private boolean listEmpty = true;
    private boolean hasMore = true;
    private boolean autoLoadMore = true;
    private boolean loadError;
    private boolean showLoadingForFirstPage;

    public LoadMoreContainerBase(Context context) {
        super(context);
    }

    public LoadMoreContainerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract void addFooterView(View view);

    protected abstract void removeFooterView(View view);

    protected abstract LoadmoreSupport getLoadmoreSupport();

    protected ImageView getIvTop() {
        return ivTop;
    }

    public void setIvTop(ImageView ivTop) {
        this.ivTop = ivTop;
    }

    /** Whether the back-to-top button shows once the list is scrolled away from its start. */
    public void setIvTopShow(boolean show) {
        ivTopShow = show;
        if (!show && getIvTop() != null) {
            getIvTop().setVisibility(GONE);
        }
    }

    protected boolean isIvTopShow() {
        return ivTopShow;
    }

    /** Starts watching the list; call once its adapter is set. */
    public void loadListView() {
        getLoadmoreSupport().init(new LoadmoreTrigger() {
            @Override
            public void onScrollIdle(boolean atBottom) {
                if (atBottom && autoLoadMore) {
                    tryToPerformLoadMore();
                }
            }
        });
    }

    public void useDefaultFooter() {
        LoadMoreDefaultFooterView footer = new LoadMoreDefaultFooterView(getContext());
        footer.setVisibility(GONE);
        setLoadMoreView(footer);
        setLoadMoreUIHandler(footer);
    }

    public View getFooterView() {
        return footerView;
    }

    public void setShowLoadMoreHint(boolean show) {
        if (footerView instanceof LoadMoreDefaultFooterView) {
            ((LoadMoreDefaultFooterView) footerView).setShowLoadMoreHint(show);
        }
    }

    @Override
    public void setShowLoadingForFirstPage(boolean showLoading) {
        showLoadingForFirstPage = showLoading;
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    public void setLoadMoreView(View view) {
        if (footerView != null && footerView != view) {
            removeFooterView(footerView);
        }
        footerView = view;
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tryToPerformLoadMore();
            }
        });
        addFooterView(view);
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        uiHandler = handler;
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        loadMoreHandler = handler;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        loadError = false;
        listEmpty = emptyResult;
        loading = false;
        this.hasMore = hasMore;
        if (uiHandler != null) {
            uiHandler.onLoadFinish(this, emptyResult, hasMore);
        }
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        loading = false;
        loadError = true;
        if (uiHandler != null) {
            uiHandler.onLoadError(this, errorCode, errorMessage);
        }
    }

    protected void tryToPerformLoadMore() {
        if (loading || (!hasMore && !loadError) || (listEmpty && !showLoadingForFirstPage && !loadError)) {
            return;
        }
        loading = true;
        if (uiHandler != null) {
            uiHandler.onLoading(this);
        }
        if (loadMoreHandler != null) {
            loadMoreHandler.onLoadMore(this);
        }
    }

    /** Hands scroll events of an AbsListView to the handler, the extra listener and the back-to-top button. */
    protected AbsListView.OnScrollListener createScrollListener(final LoadmoreTrigger trigger) {
        return new AbsListView.OnScrollListener() {
            private boolean atBottom;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(view, scrollState);
                }
                if (loadMoreHandler != null) {
                    loadMoreHandler.onScrollStateChangedCall(view, scrollState);
                }
                if (scrollState == SCROLL_STATE_IDLE) {
                    trigger.onScrollIdle(atBottom);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (onScrollListener != null) {
                    onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                if (loadMoreHandler != null) {
                    loadMoreHandler.onScrollCall(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                atBottom = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
                ImageView top = getIvTop();
                if (top != null && ivTopShow) {
                    top.setVisibility(firstVisibleItem > 0 ? VISIBLE : GONE);
                }
            }
        };
    }
}
