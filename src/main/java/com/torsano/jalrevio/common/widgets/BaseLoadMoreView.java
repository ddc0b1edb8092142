/*
 * Abstract paged-list host built on MultiStateView. It attaches the subclass's content builder,
 * tracks the last loaded page and switches among the content, empty, error and loading states from
 * load results. A refresh resets the page counter and asks the listener for the first page.
 * Callers then report each page through onLoadSuccessed or onLoadFailed, and the subclass hears of
 * the outcome through onLoadMoreFinish or onLoadMoreError. The empty and error states replace the
 * content only for the first page and only when that state was attached.
 */
package com.torsano.jalrevio.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.torsano.cwidget.widget.MultiStateView;

import java.util.List;

/**
 * 通过配置State自动控制LoadMore界面的展示
 * 状态: 0 内容, 1 错误, 2 空, 3 加载中
 */
public abstract class BaseLoadMoreView<T extends MultiStateView.StateViewBuilder> extends MultiStateView {

    private T mContentViewBuilder = null;
    /**
     * This value is held one below the first page number, so the default requests page 0. When
     * mPageIndex equals it, no page has loaded since the last refresh.
     */
    private int startPageIndex = -1;
    private int mPageIndex = startPageIndex;
    private int mPageSize = 10;
    protected boolean isEmpty = false;
    protected boolean hasMore = true;
    LoadMoreListener mLoadMoreListener;
    private boolean isFirstEnter = true;

    public BaseLoadMoreView(Context context) {
        super(context);
        initPullRefreshList(context, null);
    }

    public BaseLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPullRefreshList(context, attrs);
    }

    private void initPullRefreshList(Context context, AttributeSet attrs){
        //设置自定义的ContentView
        mContentViewBuilder = createContentViewBuilder();
        attachState(VIEW_STATE_CONTENT, mContentViewBuilder);
        setViewState(VIEW_STATE_CONTENT);
    }

    public void setStartPageIndex(int mStartPageIndex) {
        // Example: setStartPageIndex(1) stores 0, and the next onRefreshBegin resets mPageIndex to
        // 0 and requests page 1. The current page counter stays unchanged until then.
        this.startPageIndex = mStartPageIndex-1;
    }

    public int getStartPageIndex() {
        return startPageIndex+1;
    }


    public boolean onLoadSuccessed(List dataList){
        boolean isS = true;
        if (dataList != null && dataList.size() != 0) {
            isEmpty = false;
            // A full page means more may follow. With page size 10, a page of 7 items ends paging.
            hasMore = dataList.size() == mPageSize;
            mPageIndex++;
        } else {
            // An empty result counts as an empty list only if no page has loaded since the last
            // refresh. After that it just ends paging.
            if (mPageIndex == startPageIndex) {
                isEmpty = true;
            } else
                isEmpty = false;
            hasMore = false;
        }
        refreshStateOnSuccessed(isEmpty);
        if (isEmpty) {
            isS = false;
        }
        return isS;
    }

    public T getContentBuilder(){
        return mContentViewBuilder;
    }

    /**
     * 一次性数据被清空，有可能是由于没有数据而引起
     */
    public boolean isClearAllData(){
        return mPageIndex == startPageIndex;
    }

    public boolean isEmpty(){
        return isEmpty;
    }

    public boolean hasMore(){
        return hasMore;
    }
    /**
     * 初始化加载更多
     */
    public void initLoadMore(boolean isEmpty, boolean hasMore, boolean isError, String msg){
        // Empty takes priority over error. If the current state is not content and neither
        // matching state is attached, nothing changes.
        if (isEmpty && containState(VIEW_STATE_EMPTY)) {
            this.setViewState(VIEW_STATE_EMPTY);
        } else if (isError && containState(VIEW_STATE_ERROR)) {
            this.setViewState(VIEW_STATE_ERROR);
        } else if (getViewState() == VIEW_STATE_CONTENT) {
            if(isError){
                onLoadMoreError(-1,msg);
            }else {
                onLoadMoreFinish(isEmpty, hasMore);
            }
        }
    }

    /**
     * 手动自动加载更多
     */
   public void autoLoadMore(){
       // Started on a later frame, as a pull-to-refresh starts its refresh: a list page asks for
       // its first load before it sets the load listener.
       post(new Runnable() {
           @Override
           public void run() {
               onRefreshBegin();
           }
       });
   }

    /**
     * 成功设置
     */
    public void refreshStateOnSuccessed(boolean isEmpty, boolean hasMore) {
        this.hasMore = hasMore;
        refreshStateOnSuccessed(isEmpty);
    }

    private void refreshStateOnSuccessed(boolean isEmpty) {
        if (isEmpty && containState(VIEW_STATE_EMPTY)) {
            this.setViewState(VIEW_STATE_EMPTY);
        } else {
            setViewState(VIEW_STATE_CONTENT);
            onLoadMoreFinish(isEmpty, hasMore);
        }
    }

    public abstract void onLoadMoreFinish(boolean isEmpty, boolean hasMore);
    public abstract void onLoadMoreError(int code, String msg);
    public abstract T createContentViewBuilder();

    /**
     * 失败
     */
    public void onLoadFailed(Throwable t){
        onLoadFailed(t.getMessage());
    }

    public void onLoadFailed(String msg){
        onLoadFailed(-1,msg);
    }
    /**
     * 失败
     *
     */
    public void onLoadFailed(int status, String msg) {
        // Only a failure on the first page replaces the list with the error state. Later pages
        // keep the loaded content and report through onLoadMoreError.
        if (containState(VIEW_STATE_ERROR) && mPageIndex == startPageIndex) {
            this.setViewState(VIEW_STATE_ERROR);
        } else {
            setViewState(VIEW_STATE_CONTENT);
            onLoadMoreError(status,msg);
        }
    }

    /**
     * 当开始数据加载的时候调用
     *
     */
    public void onRefreshBegin() {
        mPageIndex = startPageIndex;
        // The loading state is shown only on the first refresh in this view's life. Later
        // refreshes leave the current state as it is.
        if(isFirstEnter && containState(VIEW_STATE_LOADING)){
            isFirstEnter = false;
            setViewState(VIEW_STATE_LOADING);
        }
        // Requests the page after the reset index, which is the start page. With no listener the
        // index is still reset, but nothing is loaded.
        if(mLoadMoreListener != null)
            mLoadMoreListener.onLoadData(mPageIndex+1,mPageSize);
    }

    /**
     * 获取当前分页index
     */
    public int getPageIndex(){
        return mPageIndex;
    }

    /**
     * 设置当前分页
     */
    public void setPageIndex(int index){
        mPageIndex = index;
    }

    /**
     * 获取当前分页size
     */
    public int getPageSize(){
        return mPageSize;
    }

    /**
     * 设置分页大小
     */
    public void setPageSize(int size){
        mPageSize = size;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener){
       this.mLoadMoreListener = loadMoreListener;
    }

    public static abstract class LoadMoreListener{
        public abstract void onLoadData(int pageIndex, int pageSize);
        /**
         * Only onLoadData must be implemented, and the scroll hooks do nothing by default.
         */
        public void onScrollStateChangedCall(AbsListView view, int scrollState){}
        public void onScrollCall(AbsListView listView, int firstVisibleItem,int visibleItemCount, int totalItemCount){}
    }
}
