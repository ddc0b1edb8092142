/*
 * Scrolling grid whose items come from a DynamicAdapterInterface and are laid out in rows. Each
 * item spans one or more columns and takes its height from its width and a per-item scale, and
 * items can be dragged to a new place after a long press. initItem computes every item's slot into
 * mConstructList and places reused or new child views in a content container, so that after each
 * pass child i shows adapter position i. A press held still for 800 ms, timed through a Handler
 * that holds the layout weakly, starts a drag: the pressed item is hidden and a bitmap copy drawn
 * over the children follows the finger. When the copy crosses a same-sized neighbour, the adapter
 * is reordered, the affected children are rebound and slid into place, and the view scrolls when
 * the copy reaches an edge. Lifting the finger glides the copy back onto its slot and leaves edit
 * mode.
 */
package com.torsano.jalrevio.common.widgets.dynamiclayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Vertical scrolling comes from ScrollView itself; its single child is mContentLayout, which holds
 * every item view. Throughout the class, touch y plus getScrollY is used as a coordinate in that
 * container's space.
 */
public class DynamicLayout extends ScrollView {

    /**
     * Message code for a deferred full relayout posted from onSizeChanged; SafeHandler answers it
     * by calling initItem with the size current at delivery.
     */
    private static final int WHAT_REFRESH = 1;

    /**
     * Message code for the long-press timer that requestLongClick posts and interceptLongClick
     * removes; on delivery executeLongClick may turn the press into a drag.
     */
    private static final int WHAT_LONG_CLICK = 2;
    /**
     * 长按屏幕后，最小的移动多少（防止用户无意识的点击屏幕，而触发dynamiclayout的移动）
     */
    private int mMinWattingLongClickSpace = 10;

    /**
     * Supplies count, column count, spans, size scales, view types, ids and views; only initItem
     * checks it for null, so it must be set before touch handling or refresh calls.
     */
    private DynamicAdapterInterface mItemAdapter;

    /**
     * Fraction the hover copy grows by when a drag starts: 0.1 adds 5% of the width and height on
     * each side.
     */
    private static final float SCALE_SELECTED = .1F;

    /**
     * Duration in milliseconds shared by the lift, settle and reorder animations.
     */
    private static final int MOVE_DURATION = 200;

    /**
     * Sentinel for both mActivePointerId and mMobileItemId when no pointer is tracked or no item
     * is being dragged.
     */
    private static final int INVALID_ID = -1;

    /**
     * Edge auto-scroll step in dp; initView converts it to pixels in mSmoothScrollAmountAtEdge.
     */
    private static final int SMOOTH_SCROLL_AMOUNT_AT_EDGE = 8;
    /**
     * 是否可以编辑模块，如果不可以编辑，则不响应长按(默认可以编辑)
     */
    private boolean mEditModeEnable = true;

    /**
     * Bitmap copy of the dragged item, drawn over the children by dispatchDraw while non-null;
     * reset sets it to null to stop drawing it.
     */
    private BitmapDrawable mHoverCell;
    /**
     * Where the hover copy is drawn now; MOVE events offset it, and touchEventsEnded sets it to
     * the item's slot as the settle target.
     */
    private Rect mHoverCellCurrentBounds;
    /**
     * Bounds of the dragged item when the drag started, in the container's coordinates; the lift
     * animation and the switch test both measure from it.
     */
    private Rect mHoverCellOriginalBounds;
    /**
     * Enlarged rect written by the lift animation; MOVE events position the copy relative to it,
     * so nothing moves until its first frame has set it.
     */
    private Rect mHoverCellScaleBounds;

    /**
     * Child currently holding the dragged item; handleCellSwitch looks it up and the pre-draw
     * listener moves the hidden state to the child that holds the item after a switch.
     */
    private View mMobileView;

    /**
     * True while a reorder slide runs; together with mHoverAnimation it decides whether the view
     * stays enabled.
     */
    private boolean mReorderAnimation;
    private boolean mHoverAnimation;

    /**
     * Gap in pixels between columns, used in unit width and left offsets; a change only takes
     * effect on the next initItem.
     */
    private int mItemHorizontalSpacing = 0;
    /**
     * Gap in pixels added between rows; a change only takes effect on the next initItem.
     */
    private int mItemVerticalSpacing = 0;
    /**
     * 切换元素时，能被交换的值，这个值越小，越容易交换位置
     */
    private int mOverlapIfSwitchStraightLine;

    /**
     * Told about each switch with the child positions before the adapter was reordered.
     */
    private OnSwitchPositionListener mSwitchPositionListener;

    /**
     * One Row per laid-out line, rebuilt by initItem; getSpaceByPosition and
     * getColumnAndRowForView walk it, counting items, to map a flat position to a slot or to a
     * column/row pair.
     */
    private List<Row> mConstructList = new ArrayList<Row>();

    /**
     * 定义每一行中的具体元素所占的空间，每一个row，就是全局Layout中的具体的一行
     */
    public class Row {
        /**
         * 一行中的具体列切分
         */
        private List<Rect> childSpace = new ArrayList<Rect>();
        /**
         * 该行离上方的View的距离
         */
        private int top = 0;

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        /**
         * 定义该子元素所占列
         *
         * @param rect
         */
        public void putChild(Rect rect) {
            // Rects are appended left to right, so a rect's index within the row is the item's
            // ordinal in that row, which getColumnAndRowForView reports as its column.
            childSpace.add(rect);
        }

        /**
         * An index at or past getCount throws IndexOutOfBoundsException from the list.
         */
        public Rect getColumn(int index) {
            return childSpace.get(index);
        }

        public int getCount() {
            return childSpace.size();
        }
    }

    /**
     * Ids of the items the dragged item may trade places with, in position order and including the
     * dragged item; rebuilt on each move and cleared by reset.
     */
    private List<Long> mRefreshIdList = new ArrayList<Long>();

    /**
     * Holds whether the last MOVE started an edge scroll; cleared whenever touches end or are
     * cancelled.
     */
    private boolean mIsMobileScrolling = false;

    /**
     * Edit mode flag; while true onInterceptTouchEvent claims every event so that onTouchEvent
     * drives the drag.
     */
    private boolean mIsEditMode = false;

    /**
     * True from a successful startDragAtPosition until the touch ends or is cancelled; MOVE events
     * move the hover copy only while it is set.
     */
    private boolean mCellIsMobile = false;

    private boolean mIsWaitingForScrollFinish = false;

    /**
     * Finger movement already used up by earlier switches; each switch moves mDownX/mDownY to the
     * finger, and these totals add the used part back so the copy does not jump.
     */
    private int mTotalOffsetY = 0;
    private int mTotalOffsetX = 0;

    /**
     * Press point with x in view coordinates and y in the container's coordinates (scroll offset
     * added); pointToPosition tests it against child hit rects.
     */
    private int mDownX = -1;
    private int mDownY = -1;
    /**
     * Latest MOVE position, in the same coordinates as mDownX/mDownY.
     */
    private int mLastEventY = -1;
    private int mLastEventX = -1;

    /**
     * Id of the finger that started the gesture; MOVE reads only this pointer.
     */
    private int mActivePointerId = INVALID_ID;

    /**
     * Adapter id of the dragged item; an id is kept rather than a position because positions
     * change with every switch.
     */
    private long mMobileItemId = INVALID_ID;

    /**
     * Pixels scrolled per MOVE event while the copy touches the top or bottom edge.
     */
    private int mSmoothScrollAmountAtEdge = 0;

    /**
     * View type of each position from the previous initItem, null before the first pass; compared
     * position by position to decide which children can be rebound in place.
     */
    private List<Integer> mViewTypeRecord = null;

    /**
     * Sole child of this ScrollView; after each initItem its child index equals the adapter
     * position.
     */
    private RelativeLayout mContentLayout;

    private OnScrollChangeListener mScrollViewListener = null;

    /**
     * ScrollView是否允许Scroll
     */
    private boolean mIsEnableScroll = true;

    /**
     * Receives every scroll change of this view, forwarded from onScrollChanged after the
     * superclass has handled it.
     */
    public interface OnScrollChangeListener {
        void onScrollChanged(DynamicLayout scrollView, int x, int y, int oldx, int oldy);
    }

    public void setScrollViewListener(OnScrollChangeListener scrollViewListener) {
        this.mScrollViewListener = scrollViewListener;
    }

    /**
     * When false, a MOVE that is not dragging returns false from onTouchEvent instead of reaching
     * ScrollView, and edit mode does not ask parents to stop intercepting.
     */
    public void setEnableScroll(boolean isEnableScroll) {
        this.mIsEnableScroll = isEnableScroll;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    /**
     * Created together with the view, so delayed messages run on the Looper of the thread that
     * constructed it.
     */
    private SafeHandler mHandler = new SafeHandler(this);

    /**
     * Holds the layout through a WeakReference, so a queued refresh or long-press message does not
     * keep a discarded view in memory and does nothing once the view is gone.
     */
    private static class SafeHandler extends Handler {
        private WeakReference<DynamicLayout> mContent;

        public SafeHandler(DynamicLayout view) {
            mContent = new WeakReference<DynamicLayout>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // Null once the view has been collected; both handled cases then return without
            // calling the superclass.
            DynamicLayout dl = mContent.get();
            switch (msg.what) {
                case WHAT_REFRESH:
                    if (dl != null) {
                        dl.initItem(dl.getWidth(), dl.getHeight());
                    } else {
                        return;
                    }
                    break;
                case WHAT_LONG_CLICK:
                    if (dl != null) {
                        // executeLongClick checks mIsWaitLongClick again, so a long press already
                        // cancelled by movement does nothing even if the message is delivered.
                        dl.executeLongClick();
                    } else {
                        return;
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Plays the switch animation once the rebinding done by a switch is in place;
     * LSwitchCellAnimator is its implementation here.
     */
    private interface SwitchCellAnimator {
        void animateSwitchCell(int oldPosition, int newPosition);
    }

    /**
     * Exposes the container of item views; its children are indexed by adapter position and are
     * replaced or removed by initItem.
     */
    public ViewGroup getContentLayout() {
        return mContentLayout;
    }

    public DynamicLayout(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public DynamicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public DynamicLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    /**
     * Adds the container stretched to this view's width with wrap-content height, then converts dp
     * values with the screen density: at density 2.0 the edge scroll is (int)(8*2+0.5)=16 px, the
     * straight-line switch overlap 32 px and the long-press slop 10 px.
     */
    private void initView(Context context, AttributeSet attrs, int defStyle) {
        mContentLayout = new StraggeLayout(context);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        addView(mContentLayout, p);
        final DisplayMetrics res = context.getResources().getDisplayMetrics();
        mSmoothScrollAmountAtEdge = (int) (SMOOTH_SCROLL_AMOUNT_AT_EDGE
                * res.density + 0.5f);
        mOverlapIfSwitchStraightLine = (int) (16 * res.density);
        setSmoothScrollingEnabled(true);
        setLongClickable(true);
        mMinWattingLongClickSpace = (int) (5 * res.density);
    }

    public boolean isEditModeEnable() {
        return mEditModeEnable;
    }

    /**
     * When false, onInterceptTouchEvent skips all long-press handling and startEditMode returns at
     * once.
     */
    public void setEditModeEnable(boolean editModeEnable) {
        this.mEditModeEnable = editModeEnable;
    }

    /**
     * 刷新某一个view
     */
    public void refreshView(int index) {
        // Rebinds the existing child at index in place; the view getView returns is dropped, so
        // the adapter must update the view it is given. If no child exists at index, the adapter
        // receives null.
        mItemAdapter.getView(mContentLayout.getChildAt(index), index);
    }

    /**
     * Only width changes relayout, since initItem derives every size from width and never reads
     * height. Posting rather than laying out here, and dropping earlier pending refreshes, means
     * several changes before the next loop turn cause a single relayout.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            mHandler.removeMessages(WHAT_REFRESH);
            mHandler.sendEmptyMessage(WHAT_REFRESH);
        }
    }

    private OnEditModeChangeListener mEditModeChangeListener;

    /**
     * Told true after startEditMode has started a drag and false from stopEditMode, which reset
     * calls at the end of every settled or cancelled drag.
     */
    public interface OnEditModeChangeListener {

        public void onEditModeChanged(boolean isEditMode);

    }

    public void setOnEditModeChangeListener(OnEditModeChangeListener l) {
        mEditModeChangeListener = l;
    }

    /**
     * 刷新整个Layout
     */
    public void refreshLayout() {
        // Synchronous relayout with the current size; while the width is still 0 initItem returns
        // at once, so before the first layout the onSizeChanged path does the work.
        initItem(getWidth(), getHeight());
    }

    /**
     * Builds row slots and places children in one pass; the second parameter is not read. Items
     * fill columns left to right, wrapping when a span does not fit in the columns left, and each
     * row starts below the tallest item of the previous row plus the vertical spacing.
     */
    private void initItem(int constrongWidht, int constrainHeight) {
        // Without a measured width no column sizes can be computed.
        if (mItemAdapter == null || constrongWidht == 0) {
            return;
        }
        // Slot data is rebuilt from scratch each pass, while child views are kept and reused where
        // possible.
        mConstructList.clear();
        int rowHeight = 0;
        int totalHeight = 0;
        int totalColumnNum = 0;// 一共有多少列
        int itemWidth;// 每列的宽
        int itemHeight;// 每列的高
        if (mItemAdapter != null && mItemAdapter.getCount() > 0) {
            int columnIndex = 0;// 当前行已占用的列数
            int initLeft = 0;
            totalColumnNum = mItemAdapter.getColumnCount();
            int spaceCout = 0;
            // Example: width 1000, 4 columns, spacing 10 give unitWidth (1000-30)/4=242 and gap
            // 252.
            int unitWidth = (constrongWidht
                    - (totalColumnNum - 1) * mItemHorizontalSpacing)
                    / totalColumnNum;
            int gap = unitWidth + mItemHorizontalSpacing;
            Row row = new Row();// 作为全局的第一行
            row.setTop(0);
            mConstructList.add(row);
            Map<Integer, List<View>> map = new HashMap<Integer, List<View>>();
            int viewType = 0;
            boolean refreshState = true;
            List<Integer> viewTypeRecord = new ArrayList<Integer>();
            for (int index = 0; index < mItemAdapter.getCount(); index++) {
                spaceCout = mItemAdapter.getItemColumnSpaceCount(index);
                // Height scales the span's width by the item's scale: with gap 252, spacing 10 and
                // a 2-column span the base is 252*2-10=494, so scale 1 gives 494 and scale 2 gives
                // 247.
                itemHeight = (int) ((gap * spaceCout - mItemHorizontalSpacing) / mItemAdapter
                        .getSizeScale(index));// 高与宽的比例为这个item中所占space与mSizeScale的商
                // A full-row item takes the whole width, which absorbs the division remainder:
                // 1000 instead of 242*4+3*10=998; a 2-column item is 242*2+10=494 wide.
                itemWidth = spaceCout == totalColumnNum ? constrongWidht
                        : (unitWidth * spaceCout + (spaceCout - 1)
                        * mItemHorizontalSpacing);
                // Wraps when the span does not fit: with 4 columns and 3 already used, a 2-column
                // item sees 3 > 4-2 and starts a new row at column 0.
                if (columnIndex > totalColumnNum - spaceCout) {// 需要换行
                    // 该行高度为这一行这些元素中最大的一个
                    totalHeight += rowHeight + mItemVerticalSpacing;
                    row = new Row();
                    row.setTop(totalHeight);
                    mConstructList.add(row);
                    columnIndex = 0;
                    initLeft = 0;
                    rowHeight = 0;
                } else if (columnIndex > 0) {
                    // Left edge of the slot starting at columnIndex: column 2 starts at 252*2=504.
                    initLeft = gap * columnIndex;
                } else {
                    initLeft = 0;
                }
                viewType = mItemAdapter.getViewType(index);
                viewTypeRecord.add(viewType);
                // A position past the previous pass's children has no old child to reuse in place.
                if (refreshState && mViewTypeRecord != null
                        && index < mViewTypeRecord.size()) {
                    // 我们在刷新的过程中发现，与以往的状态相同，则我们继续
                    if (viewType == mViewTypeRecord.get(index)) {
                        // Same type as last time: the existing child is rebound and repositioned
                        // and keeps its index, which still equals the position.
                        refreshView(index);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                itemWidth, itemHeight);
                        params.topMargin = totalHeight;
                        params.leftMargin = initLeft;
                        mContentLayout.getChildAt(index).setLayoutParams(params);
                    } else {
                        // 状态刷新完成，我们将上次的布局中多余的View重新进行管理,并且刷新状态结束
                        refreshState = false;
                        int preViewType = 0;
                        for (int i = mViewTypeRecord.size() - 1; i >= index; i--) {
                            preViewType = mViewTypeRecord.get(i);
                            List<View> viewlist = map.get(preViewType);
                            if (viewlist == null) {
                                viewlist = new ArrayList<View>();
                                map.put(preViewType, viewlist);
                            }
                            View preView = mContentLayout.getChildAt(i);
                            mContentLayout.removeViewAt(i);
                            viewlist.add(preView);
                        }
                    }
                } else {
                    // Also reached for positions past the old children, so once false it stays
                    // false for the rest of the pass.
                    refreshState = false;
                }
                // Since every old child from this index on has been removed, the view appended
                // here lands at a child index equal to its position.
                if (!refreshState) {
                    List<View> viewlist = map.get(viewType);
                    View convertView = null;
                    // A pooled view of the same type is handed to the adapter as convertView;
                    // otherwise the adapter gets null.
                    if (viewlist != null && viewlist.size() > 0) {
                        convertView = viewlist.remove(0);
                    }
                    // Unlike refreshView, the returned view is the one added, so the adapter may
                    // return convertView or a new view.
                    View childView = mItemAdapter.getView(convertView, index);

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth,
                            itemHeight);
                    params.topMargin = totalHeight;
                    params.leftMargin = initLeft;
                    mContentLayout.addView(childView, params);
                }

                // Slot recorded in the container's coordinates; updateNeighborViewsForPosition
                // compares these sizes to find swap partners.
                row.putChild(new Rect(initLeft, totalHeight, initLeft + itemWidth,
                        totalHeight + itemHeight));
                // 如果新的View高度比较大，则更新该行的高度
                rowHeight = itemHeight > rowHeight ? itemHeight : rowHeight;
                // Advances by the span, so a 2-column item at column 0 leaves the next item at
                // column 2.
                columnIndex += spaceCout;
            }
            // Old children past the new item count are no longer backed by the adapter.
            if (mContentLayout.getChildCount() > mItemAdapter.getCount()) {
                // Only reachable when every new position matched in place and the adapter shrank;
                // a mismatch would already have removed all later old children.
                mContentLayout.removeViews(mItemAdapter.getCount(),
                        mContentLayout.getChildCount() - mItemAdapter.getCount());
            }
            // Saved so the next pass can compare view types position by position.
            mViewTypeRecord = viewTypeRecord;
        }
        invalidate();
    }

    /**
     * 开始拖动一个元素
     *
     * @param position
     */
    private boolean startDragAtPosition(int position) {
        // Starts dragging only if the adapter allows reordering this position and a child exists
        // there; otherwise it clears the drag state and returns false. On success the child is
        // hidden and the copy is drawn in its place, so pointToPosition no longer hits it.
        boolean ret = true;
        boolean canReorder = mItemAdapter.canReorder(position);
        View itemView = getItemViewByPosition(position);
        if (canReorder && itemView != null) {
            // The id, not the position, identifies the dragged item for the rest of the drag.
            mMobileItemId = mItemAdapter.getIdByPosition(position);
            mHoverCell = getAndAddHoverView(itemView);
            mCellIsMobile = true;
            startScaleAnimator();
            itemView.setVisibility(View.INVISIBLE);
            invalidate();
        } else {
            ret = false;
            mMobileItemId = INVALID_ID;
            mHoverCell = null;
            mCellIsMobile = false;
        }
        return ret;
    }

    /**
     * item被拖动 ，放大
     */
    private float mHoverScale;

    /**
     * Grows the hover copy around its original bounds over 200 ms: for a 494×494 item the last
     * frame adds (int)(494*0.1*1/2)=24 px on each side, giving 542×542. Each frame writes
     * mHoverCellScaleBounds, the anchor MOVE events offset from.
     */
    private void startScaleAnimator() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Animated fraction from 0 to 1; 0 leaves the copy at its original size.
                mHoverScale = (float) animation.getAnimatedValue();
                int width = mHoverCellOriginalBounds.width();
                int height = mHoverCellOriginalBounds.height();
                int scaleWidth = (int)(width * SCALE_SELECTED*mHoverScale / 2);
                int scaleHeight = (int)(height * SCALE_SELECTED*mHoverScale / 2);
                mHoverCellScaleBounds = new Rect(mHoverCellOriginalBounds.left - scaleWidth, mHoverCellOriginalBounds.top - scaleHeight
                        , mHoverCellOriginalBounds.right + scaleWidth, mHoverCellOriginalBounds.bottom + scaleHeight);
                mHoverCellCurrentBounds.set(mHoverCellScaleBounds);
                mHoverCell.setBounds(mHoverCellCurrentBounds);
                invalidate();
            }

        });
        valueAnimator.setDuration(MOVE_DURATION);
        valueAnimator.start();

    }

    public void startEditMode() {
        startEditMode(-1);
    }

    /**
     * Uses the press point stored by onInterceptTouchEvent on ACTION_DOWN, already in the
     * container's coordinates.
     */
    private void startEditModeByPressPoint() {
        startEditMode(pointToPosition(mDownX, mDownY));
    }

    /**
     * False while a long press is pending; isInEditMode here is the platform View method, not
     * mIsEditMode.
     */
    public boolean enableInteceptedTouchEvent() {
        return !isInEditMode() && !mIsWaitLongClick;
    }

    /**
     * Enters edit mode only when editing is enabled and a drag actually starts at position; swap
     * candidates are collected before the flag is set and the listener is told.
     */
    public void startEditMode(int position) {
        if (!mEditModeEnable) {
            return;
        }
        if (position == -1 || !startDragAtPosition(position)) {
            return;
        }
        updateNeighborViewsForPosition(position);
        mIsEditMode = true;
        if (mEditModeChangeListener != null) {
            mEditModeChangeListener.onEditModeChanged(true);
        }
    }



    /**
     * Clears the flag and lets parents intercept again; the hover copy and drag flags are left to
     * reset, which calls this last.
     */
    public void stopEditMode() {
        mIsEditMode = false;
        requestDisallowInterceptTouchEvent(false);
        if (mEditModeChangeListener != null) {
            mEditModeChangeListener.onEditModeChanged(false);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (isEditModeEnable()) {
            if (mIsEditMode) {
                if (mIsEnableScroll) {
                    // Keeps ancestors from taking the drag gesture away while items are being
                    // moved.
                    requestDisallowInterceptTouchEvent(true);
                }
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_UP:
                        touchEventsEnded();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        touchEventsCancelled();
                        break;
                    default:
                        break;
                }
                // Claiming the event routes the rest of the gesture to onTouchEvent.
                return true;
            } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // A new gesture starts: offsets from earlier switches are cleared, the press point
                // is stored with y moved into container coordinates, and the 800 ms long-press
                // timer starts.
                mTotalOffsetY = 0;
                mTotalOffsetX = 0;
                int x = (int) ev.getX();
                mDownX = x;
                mDownY = (int) ev.getY();
                mDownY += getScrollY();
                mActivePointerId = ev.getPointerId(0);
                requestLongClick();
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                if (mIsWaitLongClick) {
                    int x = (int) ev.getX();
                    int y = (int) ev.getY();
                    y += getScrollY();
                    // Movement past the slop cancels the long press: at density 2 the slop is 10
                    // px, so moving 11 px on either axis cancels it.
                    if (Math.abs(x - mDownX) > mMinWattingLongClickSpace
                            || Math.abs(y - mDownY) > mMinWattingLongClickSpace) {
                        interceptLongClick();
                    }
                }
            } else {
                // UP, CANCEL and multi-touch actions all cancel the pending long press.
                interceptLongClick();
            }
        }
        // Outside edit mode ScrollView still decides whether to intercept, so normal scrolling
        // keeps working.
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Hold time in milliseconds before a still press becomes a drag.
     */
    private static final int TIME_DAGGER_WATTING = 800;

    /**
     * Set while the long-press message is pending; executeLongClick acts only if it is still set.
     */
    private boolean mIsWaitLongClick = false;

    public void requestLongClick() {
        mIsWaitLongClick = true;
        Message msg = mHandler.obtainMessage(WHAT_LONG_CLICK);
        mHandler.sendMessageDelayed(msg, TIME_DAGGER_WATTING);
    }

    /**
     * Cancels a pending long press by clearing the flag and dropping queued long-press messages.
     */
    public void interceptLongClick() {
        mIsWaitLongClick = false;
        mHandler.removeMessages(WHAT_LONG_CLICK);
    }

    /**
     * 处理拖动元素时的触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Any event reaching here cancels the pending long press, so a press that ScrollView
        // handles itself never turns into a drag.
        interceptLongClick();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // In edit mode a new down restarts a drag at the stored press point; while an
                // animation has disabled the view the gesture is refused.
                if (mIsEditMode && isEnabled()) {
                    int position = pointToPosition(mDownX, mDownY);
                    if (position != -1) {
                        startDragAtPosition(position);
                    }
                } else if (!isEnabled()) {
                    // Returning false on DOWN means the rest of this gesture is not delivered
                    // here.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mActivePointerId == INVALID_ID) {
                    break;
                }
                int pointerIndex = ev.findPointerIndex(mActivePointerId);
                if (pointerIndex == -1) {
                    break;
                }
                // Same coordinate space as mDownY: touch y plus scroll offset.
                mLastEventY = (int) ev.getY(pointerIndex) + getScrollY();
                mLastEventX = (int) ev.getX(pointerIndex);

                int deltaY = mLastEventY - mDownY;
                int deltaX = mLastEventX - mDownX;

                if (mCellIsMobile) {
                    if (mHoverCellScaleBounds == null) {
                        break;
                    }
                    // Copy position = scaled anchor + movement since the last press or switch +
                    // movement used up by earlier switches: anchor left 100, deltaX 40 and
                    // mTotalOffsetX 252 put the left edge at 392.
                    mHoverCellCurrentBounds.offsetTo((mHoverCellScaleBounds.left
                            + deltaX + mTotalOffsetX), (mHoverCellScaleBounds.top
                            + deltaY + mTotalOffsetY));
                    mHoverCell.setBounds(mHoverCellCurrentBounds);
                    invalidate();
                    // The switch test runs before the edge check, so both use the copy position
                    // from this event.
                    handleCellSwitch();

                    mIsMobileScrolling = false;
                    handleMobileCellScroll();

                    // Consuming the move keeps ScrollView from also scrolling with this finger.
                    return true;
                } else if (!mIsEnableScroll) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                touchEventsEnded();
                break;
            case MotionEvent.ACTION_CANCEL:
                touchEventsCancelled();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                /*
                 * If a multitouch event took place and the original touch
                 * dictating the movement of the hover cell has ended, then the
                 * dragging event ends and the hover cell is animated to its
                 * corresponding position within the new layout.
                 */
                int pointerIndex2 = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                // The index comes from the action's pointer-index bits; ids are compared because
                // indexes shift as fingers lift.
                int pointerId = ev.getPointerId(pointerIndex2);
                if (pointerId == mActivePointerId) {
                    touchEventsEnded();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * This method is in charge of determining if the hover cell is above or
     * below the bounds of the layout. If so, the Viewtree scrolls accordingly.
     * If a scroll event is called for, this method initiates that event. It
     * should only be called when the hover cell has been moved. If the hover
     * event has ended, it should be allowed to come to rest and not trigger any
     * further animation or scrolling events.
     */
    private void handleMobileCellScroll() {
        mIsMobileScrolling = handleMobileCellScroll(mHoverCellCurrentBounds);
    }

    /**
     * This method is in charge of determining if the hover cell is above or
     * below the bounds of the layout. If so, the Viewtree scrolls accordingly.
     *
     * @param r The bounds of the hover cell.
     * @return true if a scroll was started.
     */
    public boolean handleMobileCellScroll(Rect r) {
        // r is in the container's coordinates, so the visible window runs from getScrollY to
        // getScrollY plus getHeight.
        int offset = computeVerticalScrollOffset();
        int height = getHeight();
        int extent = computeVerticalScrollExtent();
        int range = computeVerticalScrollRange();
        int hoverViewTop = r.top;
        int hoverHeight = r.height();
        // Scrolls up one step while the copy's top is at or above the visible top and content lies
        // above; further steps happen only on later MOVE events.
        if (hoverViewTop <= getScrollY() && offset > 0) {
            smoothScrollBy(0, -mSmoothScrollAmountAtEdge);
            return true;
        } else if (hoverViewTop + hoverHeight >= height + getScrollY()
                && (offset + extent) < range) {
            smoothScrollBy(0, mSmoothScrollAmountAtEdge);
            return true;
        }
        return false;
    }

    /**
     * 根据某个点作为标准找出这个点所在的那个pos
     */
    public int pointToPosition(int x, int y) {
        // Checks children from 0 to the last in index order and returns the first visible one
        // whose hit rect, in the container's coordinates, contains the point, or -1. Invisible
        // children, including the item hidden for dragging, are never hit.
        Rect frame = new Rect();
        int count = getLastVisiblePosition();
        int pos = -1;
        for (int i = getFirstVisiblePosition(); i <= count; i++) {
            View child = mContentLayout.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.getHitRect(frame);
                if (frame.contains(x, y)) {
                    pos = i;
                    break;
                }
            }
        }
        return pos;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children first, then the copy, so the copy appears above every item.
        super.dispatchDraw(canvas);
        if (mHoverCell != null) {
            mHoverCell.draw(canvas);
        }
    }

    /**
     * Creates the hover cell with the appropriate bitmap and of appropriate
     * size. The hover cell's BitmapDrawable is drawn on top of the bitmap every
     * single time an invalidate call is made.
     *
     * @param v The view that mMobileView move with
     * @return
     */
    private BitmapDrawable getAndAddHoverView(View v) {

        // Snapshots v and sets both original and current bounds to its rect in the container's
        // coordinates; the copy is not added to the view tree, dispatchDraw draws it.
        int w = v.getWidth();
        int h = v.getHeight();
        int top = v.getTop();
        int left = v.getLeft();

        Bitmap b = getBitmapFromView(v);

        BitmapDrawable drawable = new BitmapDrawable(getResources(), b);

        mHoverCellOriginalBounds = new Rect(left, top, left + w, top + h);
        mHoverCellCurrentBounds = new Rect(mHoverCellOriginalBounds);

        drawable.setBounds(mHoverCellCurrentBounds);

        return drawable;
    }

    /**
     * Draws a bitmap representation of the {@link View} passed in.
     *
     * @param v The view to create a bitmap representation of.
     * @return a Bitmap image of View v.
     */
    private Bitmap getBitmapFromView(View v) {
        // ARGB_8888 keeps the item's transparency; Bitmap.createBitmap throws
        // IllegalArgumentException for a zero width or height, so v must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);

        return bitmap;
    }

    /**
     * 更新参与拖动元素变化的所有元素，
     *
     * @param position 正在拖动的元素的位置
     */
    private void updateNeighborViewsForPosition(int position) {
        // Rebuilds mRefreshIdList in position order: the dragged id at its own position, plus
        // every reorderable item whose slot has exactly the dragged slot's width and height. With
        // a 494×494 dragged slot, a 242×242 neighbour is skipped, so items trade places only with
        // same-sized slots.
        mRefreshIdList.clear();
        Rect mobileItemRect = getSpaceByPosition(position);

        for (int pos = getFirstVisiblePosition(); pos <= getLastVisiblePosition(); pos++) {
            if (pos == position) {
                mRefreshIdList.add(mMobileItemId);
                continue;
            }
            if (mItemAdapter.canReorder(pos)) {
                Rect resetItemRect = getSpaceByPosition(pos);
                if (resetItemRect.width() != mobileItemRect.width()
                        || resetItemRect.height() != mobileItemRect.height()) {
                    continue;
                }
                mRefreshIdList.add(getIdByPosition(pos));
            }
        }
    }

    /**
     * 根据位置取定其大小空间
     *
     * @param position
     * @return
     */
    private Rect getSpaceByPosition(int position) {
        // Walks rows counting items: with rows of 3 and 2 items, position 4 passes row 0 (4 is not
        // below 3) and returns row 1, column 1; a position past the last row gives null.
        int curPos = 0;
        for (int i = 0; i < mConstructList.size(); i++) {
            Row row = mConstructList.get(i);
            if (position < curPos + row.getCount()) {
                return row.getColumn(position - curPos);
            }
            curPos += row.getCount();
        }
        return null;
    }

    /**
     * 根据元素id更新参与拖动变化的所有元素
     */
    private void updateNeighborViewsForId(long itemId) {
        updateNeighborViewsForPosition(getPositionForID(itemId));
    }

    public int getPositionForID(long itemId) {
        return mItemAdapter.getPositionById(itemId);
    }

    /**
     * Get the position of a child view of this layout.
     *
     * @param view - The view to find.
     * @return
     */

    public int getPositionForView(View view) {

        // Linear scan by identity over the container's children; -1 if view is not a direct child.
        int childCount = mContentLayout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View listItem = mContentLayout.getChildAt(i);

            if (view == listItem) {
                return i;
            }
        }
        return -1;
    }

    public View getViewForId(long itemID) {
        // Asks the adapter for the id at each child index, relying on child index equal to
        // position; null when no child maps to itemID. It runs several times per MOVE event, each
        // time scanning all children.
        int childCount = mContentLayout.getChildCount();
        View v;
        for (int index = 0; index < childCount; index++) {
            v = mContentLayout.getChildAt(index);
            long id = mItemAdapter.getIdByPosition(index);
            if (id == itemID) {
                return v;
            }
        }
        return null;
    }

    public long getIdByPosition(int position) {
        return mItemAdapter.getIdByPosition(position);
    }

    public int getFirstVisiblePosition() {
        // Every child counts as visible: the range is 0 to the last child whatever the scroll
        // position.
        return 0;
    }

    /**
     * 最后的一个可见元素
     *
     * @return
     */
    public int getLastVisiblePosition() {
        return mContentLayout.getChildCount() - 1;
    }

    private View getItemViewByPosition(int position) {
        return mContentLayout.getChildAt(position);
    }

    /**
     * Get the row and column of a view in the mobile grid.
     *
     * @param view The view to get the coordinates of.
     * @return A point object containing the x and y coordinates of the view.
     */

    public Point getColumnAndRowForView(View view) {
        // x is the item's ordinal within its row, not its grid column: in a row with a 2-column
        // item and then a 1-column item, the second one gets x=1. y is the row index; a position
        // past the last row gives null.
        int position = getPositionForView(view);
        int count = 0;
        int i;
        for (i = 0; i < mConstructList.size(); i++) {
            Row row = mConstructList.get(i);
            if (position < count + row.getCount()) {
                return new Point(position - count, i);
            }
            count += row.getCount();
        }
        return null;
    }


    /**
     * Determines whether the hover cell has been shifted far enough to invoke
     * the cell swap.
     */
    private void handleCellSwitch() {
        // Candidates are collected again around the dragged item's current position, since earlier
        // switches moved it.
        updateNeighborViewsForId(mMobileItemId);
        final int deltaY = mLastEventY - mDownY;
        final int deltaX = mLastEventX - mDownX;
        // Centre of the copy in the container's coordinates, taken from the unscaled original
        // bounds plus all movement; the lift grows the copy evenly on each side, so its centre
        // stays put.
        int deltaYTotal = mHoverCellOriginalBounds.centerY() + mTotalOffsetY
                + deltaY;
        int deltaXTotal = mHoverCellOriginalBounds.centerX() + mTotalOffsetX
                + deltaX;
        mMobileView = getViewForId(mMobileItemId);
        View targetView = null;
        float vX = 0;
        float vY = 0;
        Point mMobileColumnRowPair = getColumnAndRowForView(mMobileView);

        for (Long id : mRefreshIdList) {
            if (id == mMobileItemId) {
                continue;
            }
            View view = getViewForId(id);
            if (view != null) {
                // A diagonal neighbour swaps once the centre has passed both of its near edges
                // (for one above-right: y above its bottom and x right of its left); a straight
                // neighbour needs the centre at least mOverlapIfSwitchStraightLine past its near
                // edge. At density 2, a right neighbour with left edge 504 swaps once the centre x
                // exceeds 536.
                Point scrapColumnRowPair = getColumnAndRowForView(view);
                /**
                 * 边界相交视为交换
                 */
                if (((aboveRight(scrapColumnRowPair, mMobileColumnRowPair)
                        && deltaYTotal < view.getBottom() && deltaXTotal > view.getLeft()) || (aboveLeft(scrapColumnRowPair, mMobileColumnRowPair)
                        && deltaYTotal < view.getBottom() && deltaXTotal < view.getRight())
                        || (belowRight(scrapColumnRowPair,
                        mMobileColumnRowPair)
                        && deltaYTotal > view.getTop() && deltaXTotal > view.getLeft())
                        || (belowLeft(scrapColumnRowPair, mMobileColumnRowPair)
                        && deltaYTotal > view.getTop() && deltaXTotal < view.getRight())
                        || (above(scrapColumnRowPair, mMobileColumnRowPair)
                        && deltaYTotal < view.getBottom() - mOverlapIfSwitchStraightLine)
                        || (below(scrapColumnRowPair, mMobileColumnRowPair)
                        && deltaYTotal > view.getTop() + mOverlapIfSwitchStraightLine)
                        || (right(scrapColumnRowPair, mMobileColumnRowPair)
                        && deltaXTotal > view.getLeft() + mOverlapIfSwitchStraightLine) || (left(
                        scrapColumnRowPair, mMobileColumnRowPair)
                        && deltaXTotal < (view.getRight() - mOverlapIfSwitchStraightLine)))) {
                    // Keeps the match whose centre distances on both axes are at least the best so
                    // far: a right neighbour (dx 252, dy 0) and a below-right one (dx 252, dy 300)
                    // both match, and the below-right one wins in either order.
                    float xDiff = Math.abs(getViewX(view) - getViewX(mMobileView));
                    float yDiff = Math.abs(getViewY(view) - getViewY(mMobileView));
                    if (xDiff >= vX && yDiff >= vY) {
                        targetView = view;
                        vX = xDiff;
                        vY = yDiff;
                    }
                }
            }
        }

        if (targetView != null) {

            // Child positions before any reorder, later passed to the switch listener.
            int originalPosition = getPositionForView(mMobileView);

            int newPosition = getPositionForView(targetView);

            long firstId = getIdByPosition(originalPosition);
            long secondId = getIdByPosition(newPosition);
            // Indices within mRefreshIdList, which reorderElements and animateReorder work with.
            int firstPosition = getPositionFromRefreshList(firstId);
            int secondPosition = getPositionFromRefreshList(secondId);
            reorderElements(mRefreshIdList, firstPosition, secondPosition);
            if (firstPosition == -1 || secondPosition == -1) {
                return;
            }

            int fromPostion, toPosition;
            // Orders the two indices so the rebinding loop covers the span between them whichever
            // way the item moved.
            if (firstPosition > secondPosition) {
                fromPostion = secondPosition;
                toPosition = firstPosition;
            } else {
                fromPostion = firstPosition;
                toPosition = secondPosition;
            }
            for (int i = fromPostion; i <= toPosition; i++) {
                // Rebinds every child in the affected span of the candidate list so each shows the
                // adapter data of its new position.
                refreshView(getPositionForID(mRefreshIdList.get(i)));
            }
            // The press point moves to the finger so later deltas start from zero; the pre-draw
            // listener adds this switch's delta to the totals.
            mDownY = mLastEventY;
            mDownX = mLastEventX;

            SwitchCellAnimator switchCellAnimator;
            // The deltas travel with the animator, which folds them into the totals just before
            // the next frame.
            switchCellAnimator = new LSwitchCellAnimator(deltaX, deltaY);
            switchCellAnimator.animateSwitchCell(firstPosition, secondPosition);
            notifyPositionChange(originalPosition, newPosition);
        }
    }

    public float getViewX(View view) {
        // Horizontal centre in pixels, integer-divided before widening to float: left 100 and
        // right 343 give 221.
        return Math.abs((view.getRight() + view.getLeft()) / 2);
    }

    public float getViewY(View view) {
        return Math.abs((view.getBottom() + view.getTop()) / 2);
    }

    /**
     * Resets all the appropriate fields to a default state.
     */
    private void touchEventsEnded() {
        // Only a drag in progress with a findable child settles with animation; anything else is
        // treated as a cancel. The target is the child's current slot, so the copy glides from
        // where the finger left it onto the slot of the item's new position.
        final View mobileView = getViewForId(mMobileItemId);
        if (mobileView != null
                && (mCellIsMobile || mIsWaitingForScrollFinish)) {
            mCellIsMobile = false;
            mIsWaitingForScrollFinish = false;
            mIsMobileScrolling = false;
            mActivePointerId = INVALID_ID;

            mHoverCellCurrentBounds.set(mobileView.getLeft(),
                    mobileView.getTop(), mobileView.getRight(),
                    mobileView.getBottom());
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                animateBounds(mobileView);
            }
        } else {
            touchEventsCancelled();
        }

    }

    /**
     * 动画方式移动元素
     *
     * @param mobileView
     */
    private void animateBounds(final View mobileView) {
        // Animates the drawable's bounds with a single end value, so ObjectAnimator reads the
        // start from getBounds, which still holds the last drag position because setBounds copied
        // the values. Each edge moves linearly: halfway between left 392 and 252 is 322. The view
        // is disabled while it runs, and reset follows at the end.
        TypeEvaluator<Rect> sBoundEvaluator = new TypeEvaluator<Rect>() {
            public Rect evaluate(float fraction, Rect startValue,
                                 Rect endValue) {
                return new Rect(interpolate(startValue.left, endValue.left,
                        fraction), interpolate(startValue.top, endValue.top,
                        fraction), interpolate(startValue.right, endValue.right,
                        fraction), interpolate(startValue.bottom, endValue.bottom,
                        fraction));
            }

            public int interpolate(int start, int end, float fraction) {
                // The cast truncates, so an edge can sit a pixel short of the exact value until
                // the final frame.
                return (int) (start + fraction * (end - start));
            }
        };
        ObjectAnimator hoverViewAnimator = ObjectAnimator.ofObject(
                mHoverCell, "bounds", sBoundEvaluator,
                mHoverCellCurrentBounds);
        hoverViewAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The copy is drawn by this view rather than being a view itself, so every frame
                // needs a redraw here.
                invalidate();
            }
        });
        hoverViewAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mHoverAnimation = true;
                updateEnableState();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mHoverAnimation = false;
                updateEnableState();
                reset(mobileView);
            }
        });
        hoverViewAnimator.setDuration(MOVE_DURATION);
        hoverViewAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        hoverViewAnimator.start();
    }

    /**
     * Resets all the appropriate fields to a default state.
     */
    private void touchEventsCancelled() {
        // Resets the item only when a drag had started; the drag flags and pointer are cleared in
        // every case.
        View view = getViewForId(mMobileItemId);
        if (mCellIsMobile) {
            reset(view);
        }
        mCellIsMobile = false;
        mIsMobileScrolling = false;
        mActivePointerId = INVALID_ID;
    }

    public void setDividerColor(int color) {
        // Paints the container background, which is visible in the spacing left between item
        // slots.
        mContentLayout.setBackgroundColor(color);
    }

    /**
     * Ends a drag: forgets the candidates and dragged id, makes view and every child visible,
     * stops drawing the copy, rebinds each child at its index with current adapter data, then
     * leaves edit mode; view must be non-null.
     */
    private void reset(View view) {
        mRefreshIdList.clear();
        mMobileItemId = INVALID_ID;
        view.setVisibility(View.VISIBLE);
        mHoverCell = null;
        // getFirstVisiblePosition is 0, so the loop covers every child in the container.
        for (int i = 0; i <= (getLastVisiblePosition() - getFirstVisiblePosition()); i++) {
            View cur = mContentLayout.getChildAt(i);
            if (cur != null) {
                cur.setVisibility(View.VISIBLE);
            }
            mItemAdapter.getView(cur, i);
        }
        stopEditMode();
        invalidate();
    }

    private void reorderElements(List<Long> list, int originalPosition,
                                 int newPosition) {
        if (originalPosition < newPosition) {
            long nowId = list.get(originalPosition);
            for (int i = newPosition; i > originalPosition; i--) {
                long nextId = list.get(i);
                mItemAdapter.reorderItems(getPositionForID(nowId),
                        getPositionForID(nextId));
                nowId = nextId;
            }
        } else {
            long nowId = list.get(originalPosition);
            for (int i = newPosition; i < originalPosition; i++) {
                long nextId = list.get(i);
                mItemAdapter.reorderItems(getPositionForID(nowId),
                        getPositionForID(nextId));
                nowId = nextId;
            }
        }
    }

    /**
     * @param nextColumnAndRow
     * @param columnAndRow
     * @return 如果nextColumnAndRow在columnAndRow的左下，那么return true,否则return
     * false;
     */
    private boolean belowLeft(Point nextColumnAndRow, Point columnAndRow) {
        return nextColumnAndRow.y > columnAndRow.y
                && nextColumnAndRow.x < columnAndRow.x;
    }

    /**
     * @param nextColumnAndRow
     * @param columnAndRow
     * @return 如果nextColumnAndRow在columnAndRow的右下，那么return true,否则return
     * false;
     */
    private boolean belowRight(Point nextColumnAndRow, Point columnAndRow) {
        return nextColumnAndRow.y > columnAndRow.y
                && nextColumnAndRow.x > columnAndRow.x;
    }

    /**
     * @param nextColumnAndRow
     * @param columnAndRow
     * @return 如果nextColumnAndRow在columnAndRow的左上，那么return true,否则return
     * false;
     */
    private boolean aboveLeft(Point nextColumnAndRow, Point columnAndRow) {
        return nextColumnAndRow.y < columnAndRow.y
                && nextColumnAndRow.x < columnAndRow.x;
    }

    /**
     * @param nextColumnAndRow
     * @param columnAndRow
     * @return 如果nextColumnAndRow在columnAndRow的右上，那么return true,否则return
     * false;
     */
    private boolean aboveRight(Point nextColumnAndRow, Point columnAndRow) {
        return nextColumnAndRow.y < columnAndRow.y
                && nextColumnAndRow.x > columnAndRow.x;
    }

    /**
     * @param nextColumnAndRow
     * @param columnAndRow
     * @return 如果nextColumnAndRow在columnAndRow的正上方，那么return true,否则return
     * false;
     */
    private boolean above(Point nextColumnAndRow, Point columnAndRow) {
        return nextColumnAndRow.y < columnAndRow.y
                && nextColumnAndRow.x == columnAndRow.x;
    }

    /**
     * @param nextColumnAndRow
     * @param columnAndRow
     * @return 如果nextColumnAndRow在columnAndRow的正下方，那么return true,否则return
     * false;
     */
    private boolean below(Point nextColumnAndRow, Point columnAndRow) {
        return nextColumnAndRow.y > columnAndRow.y
                && nextColumnAndRow.x == columnAndRow.x;
    }

    /**
     * @param nextColumnAndRow
     * @param columnAndRow
     * @return 如果nextColumnAndRow在columnAndRow的正右方，那么return true,否则return
     * false;
     */
    private boolean right(Point nextColumnAndRow, Point columnAndRow) {
        return nextColumnAndRow.y == columnAndRow.y
                && nextColumnAndRow.x > columnAndRow.x;
    }

    /**
     * @param nextColumnAndRow
     * @param columnAndRow
     * @return 如果nextColumnAndRow在columnAndRow的正左方，那么return true,否则return
     * false;
     */
    private boolean left(Point nextColumnAndRow, Point columnAndRow) {
        return nextColumnAndRow.y == columnAndRow.y
                && nextColumnAndRow.x < columnAndRow.x;
    }

    /**
     * Only stores the value; call refreshLayout for sizes and positions to change.
     */
    public void setItemHorizontalSpacingSpacing(int space) {
        this.mItemHorizontalSpacing = space;
    }

    /**
     * Only stores the value; call refreshLayout for row positions to change.
     */
    public void setItemVerticalSpacing(int space) {
        this.mItemVerticalSpacing = space;
    }

    public void setAdapter(DynamicAdapterInterface adapter) {
        // Lays out at once when the width is known; otherwise the first width change does it.
        this.mItemAdapter = adapter;
        refreshLayout();
    }

    public DynamicAdapterInterface getAdapter() {
        return mItemAdapter;
    }

    /**
     * Carries the finger delta of one switch so it can be added to mTotalOffsetX/Y when the switch
     * animation starts.
     */
    private class LSwitchCellAnimator implements SwitchCellAnimator {
        private int mDeltaX;

        private int mDeltaY;

        public LSwitchCellAnimator(int deltaX, int deltaY) {
            mDeltaX = deltaX;
            mDeltaY = deltaY;
        }

        @Override
        public void animateSwitchCell(int originalPosition, int newPosition) {
            // Waits for the next pre-draw, so the rebinding done by the switch is in place before
            // the slides start.
            getViewTreeObserver().addOnPreDrawListener(
                    new AnimateSwitchViewOnPreDrawListener(originalPosition,
                            newPosition));
        }

        private class AnimateSwitchViewOnPreDrawListener implements
                ViewTreeObserver.OnPreDrawListener {
            private final int mRefNewPosition;

            private final int mRefOldPosition;

            AnimateSwitchViewOnPreDrawListener(int oldPosition, int newPosition) {
                mRefNewPosition = newPosition;
                mRefOldPosition = oldPosition;
            }

            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this); // 防止重复调用

                // Adds the movement this switch used up, keeping the copy under the finger now
                // that the press point has moved.
                mTotalOffsetY += mDeltaY;
                mTotalOffsetX += mDeltaX;

                animateReorder(mRefOldPosition, mRefNewPosition);

                assert mMobileView != null;
                // Shows the child that held the dragged item before the switch and hides the one
                // now holding its id, so the hidden slot follows the item.
                mMobileView.setVisibility(View.VISIBLE);

                mMobileView = getViewForId(mMobileItemId);
                assert mMobileView != null;
                mMobileView.setVisibility(View.INVISIBLE);
                return true;
            }
        }
    }

    private void notifyPositionChange(int originalPosition, int newPosition) {
        if (mSwitchPositionListener != null) {
            mSwitchPositionListener.onSwitch(originalPosition, newPosition);
        }
    }

    public void setOnSwitchPositionListener(OnSwitchPositionListener listener) {
        mSwitchPositionListener = listener;
    }

    /**
     * Called once per switch with the two child positions as they were before the adapter was
     * reordered.
     */
    public interface OnSwitchPositionListener {
        public void onSwitch(int originalPosition, int newPosition);
    }

    private void updateEnableState() {
        // Disabled while either the settle or the reorder animation runs; onTouchEvent refuses a
        // DOWN while disabled.
        setEnabled(!mHoverAnimation && !mReorderAnimation);
    }

    protected void executeLongClick() {
        // Acts only if the press has not moved or ended since requestLongClick; it then tries to
        // start a drag at the stored press point.
        if (mIsWaitLongClick) {
            startEditModeByPressPoint();
        }
    }

    private int getPositionFromRefreshList(long itemId) {
        // Index of itemId in the candidate list, or -1 when absent.
        for (int i = 0; i < mRefreshIdList.size(); i++) {
            if (itemId == mRefreshIdList.get(i)) {
                return i;
            }
        }
        return -1;
    }

    private long getIdFromRefreshList(int position) {
        return mRefreshIdList.get(position);
    }

    /**
     * Slides the views between the two candidate-list indices, walking from newPosition toward
     * oldPosition; the first view is measured against the view at oldPosition.
     */
    private void animateReorder(int oldPosition, int newPosition) {
        // 从aPosition 到 bPosition的位置都需要移动
        StringBuffer buffer = new StringBuffer();
        for (Long id : mRefreshIdList) {
            buffer.append("  " + (id + 1));
        }
        List<Animator> resultList = new LinkedList<>();
        if (newPosition < oldPosition) {

            View oldView = getViewForId(getIdFromRefreshList(oldPosition));

            for (int i = newPosition; i < oldPosition; i++) {
                final View view = getViewForId(getIdFromRefreshList(i));

                // Each view starts displaced onto the slot of the view before it in the chain and
                // slides to zero translation, so items appear to shift one slot toward the vacated
                // place.
                AnimatorSet animatorSet = createTranslationAnimations(view, oldView.getLeft() - view.getLeft(), 0,
                        oldView.getTop() - view.getTop(), 0);
                resultList.add(animatorSet);
                oldView = view;
            }
        } else {
            View oldView = getViewForId(getIdFromRefreshList(oldPosition));

            for (int i = newPosition; i > oldPosition; i--) {
                final View view = getViewForId(getIdFromRefreshList(i));

                AnimatorSet animatorSet = createTranslationAnimations(view, oldView.getLeft() - view.getLeft(), 0,
                        oldView.getTop() - view.getTop(), 0);
                resultList.add(animatorSet);
                oldView = view;
            }
        }

        // All slides play together over 200 ms, and the view is disabled while they run.
        AnimatorSet resultSet = new AnimatorSet();
        resultSet.playTogether(resultList);
        resultSet.setDuration(MOVE_DURATION);
        resultSet.setInterpolator(new AccelerateDecelerateInterpolator());
        resultSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mReorderAnimation = true;
                updateEnableState();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mReorderAnimation = false;
                updateEnableState();
            }
        });

        resultSet.start();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private AnimatorSet createTranslationAnimations(View view, float startX,
                                                    float endX, float startY, float endY) {
        ObjectAnimator animX = ObjectAnimator.ofFloat(view,
                "translationX", startX, endX);
        ObjectAnimator animY = ObjectAnimator.ofFloat(view,
                "translationY", startY, endY);
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(animX, animY);
        return animSetXY;
    }

}
