/*
 * Concrete paged list whose content is an ExpandableListView, inflated by the inner
 * ExpendListBuilder. With load more enabled, the builder wires a LoadExpendListContainer. Its
 * footer shows results from onLoadMoreFinish and onLoadMoreError, reaching the end asks the
 * PullRefreshListener for the next page, and scroll events are forwarded to the listener. Without
 * load more, a scroll listener shows a return-to-top button once the list scrolls past its first
 * row. A pull refresh is allowed only when the list is at its top and the listener permits it.
 */
package com.torsano.cbase.ui.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.torsano.cbase.R;
import com.torsano.cwidget.ultra_ptr.PtrDefaultHandler;
import com.torsano.cwidget.ultra_ptr.PtrFrameLayout;
import com.torsano.cwidget.widget.MultiStateView;

import in.srain.cube.views.loadmore.LoadExpendListContainer;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * 分类列表下拉刷新加载
 *
 */

public class PullExpendListView extends BasePullRefreshList {
	
	/**
	 * Copied into each builder that newBuilder creates.
	 */
	private boolean topVisible = true;
	
	public PullExpendListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public MultiStateView.StateViewBuilder createContentViewBuilder(boolean withLoadMore) {
		return newBuilder(withLoadMore);
	}

	@Override
	public void onLoadMoreFinish(boolean isEmpty, boolean hasMore) {
		// loadMoreContainer stays null when load more is off, and footer updates are skipped then.
		if (((ExpendListBuilder) getContentBuilder()).loadMoreContainer != null) {
			((ExpendListBuilder) getContentBuilder()).loadMoreContainer.loadMoreFinish(isEmpty, hasMore);
		}
	}

	@Override
	public void onLoadMoreError(int errorCode, String errorMessage) {
		if (((ExpendListBuilder) getContentBuilder()).loadMoreContainer != null) {
			((ExpendListBuilder) getContentBuilder()).loadMoreContainer.loadMoreError(errorCode, errorMessage);
		}
	}

	@Override
	public boolean onCheckContentCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// Tests the expandable list, not the content argument, for being at its top; with no
		// listener set, refresh is allowed.
		boolean pd = PtrDefaultHandler.checkContentCanBePulledDown(frame, ((ExpendListBuilder) getContentBuilder()).expendList, header);
		boolean canDo = getPullRefreshListener() == null? true : getPullRefreshListener().isRefreshEnabled();
		return pd && canDo;
	}

	public class ExpendListBuilder extends MultiStateView.StateViewBuilder {

		protected View rootView;

		/** 列表 */
		protected ExpandableListView expendList;

		public ImageView returnTopButton;

		/** 是否需要加载更多 */
		protected boolean withLoadMore;

		private boolean showReturnTop = true;

		/** 加载更多容器 */
		public LoadExpendListContainer loadMoreContainer;

		public ExpendListBuilder(boolean withLoadMore) {
			this.withLoadMore = withLoadMore;
		}

		@Override
		public int getLayoutId() {
			return R.layout.view_comm_expend_list;
		}

		public void setShowReturnTop(boolean showReturnTop) {
			this.showReturnTop = showReturnTop;
		}

		@Override
		public void initView(View view) {
			rootView = view;

			expendList = (ExpandableListView) view.findViewById(R.id.comm_expend_list);

			returnTopButton = (ImageView) view.findViewById(R.id.iv_return_top);

			// Jumps straight to the first position.
			returnTopButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					expendList.setSelection(0);// 滚回到首部
				}
			});

			// Reads the outer view's withLoadmore setting rather than this builder's own field.
			if (isWithLoadMore()) {
				loadMoreContainer = (LoadExpendListContainer) rootView.findViewById(R.id.lmContainer);
				loadMoreContainer.setIvTop(returnTopButton);
				loadMoreContainer.loadListView();
				// Marks the container as non-empty with more to load before the footer and handler
				// are set up.
				loadMoreContainer.loadMoreFinish(false, true);
				loadMoreContainer.useDefaultFooter();
				loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
					@Override
					public void onLoadMore(LoadMoreContainer loadMoreContainer) {
						if (mPullRefreshListener != null) {
							// Same next-page rule as refresh: the page after the last one loaded.
							mPullRefreshListener.onPageRequest(getPageIndex() + 1, getPageSize());
						}
					}

					@Override
					public void onScrollStateChangedCall(AbsListView view, int scrollState) {
						if (mPullRefreshListener != null) {
							mPullRefreshListener.onScrollStateChanged(view, scrollState);
						}
					}

					@Override
					public void onScrollCall(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
						if (mPullRefreshListener != null) {
							mPullRefreshListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
						}
					}
				});

				loadMoreContainer.loadMoreFinish(false, true);
			} else {
				expendList.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
						// The button appears when showReturnTop is set and the first visible row
						// is not row 0; in every other case it is hidden.
						if (showReturnTop) {
							if (firstVisibleItem != 0) { //返回顶部按钮
								returnTopButton.setVisibility(View.VISIBLE);
							} else
								returnTopButton.setVisibility(View.GONE);
						} else {
							returnTopButton.setVisibility(View.GONE);
						}
					}
				});
			}
		}
	}
	
	public ExpendListBuilder newBuilder(boolean withLoadMore) {
		// Takes the load-more flag from isWithLoadMore() and the return-top flag from topVisible.
		ExpendListBuilder expendListBuilder = new ExpendListBuilder(isWithLoadMore());
		expendListBuilder.setShowReturnTop(topVisible);
		return expendListBuilder;
	}
	
	public ExpandableListView getExpendList() {
		// Returns null while any state other than content is showing.
		return mMultiStateView.getViewState() == MultiStateView.VIEW_STATE_CONTENT? ((ExpendListBuilder) getContentBuilder()).expendList : null;
	}

	public void setAdapter(ExpandableListAdapter adapter) {
		((ExpendListBuilder) getContentBuilder()).expendList.setAdapter(adapter);
	}
	
	public void setFooterVisibility(boolean visibility) {
		// Needs load more enabled, because loadMoreContainer is only assigned in that case.
		if (visibility) {
			((ExpendListBuilder) getContentBuilder()).loadMoreContainer.getFooterView().setVisibility(VISIBLE);
		} else {
			((ExpendListBuilder) getContentBuilder()).loadMoreContainer.getFooterView().setVisibility(GONE);
		}
	}
	
	public void setTopVisible(boolean visible) {
		// Read only by newBuilder, so it does not change a builder that already exists.
		this.topVisible = visible;
	}

}
