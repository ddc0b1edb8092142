/*
 * Touch handling turns a vertical drag into an offset held by PtrIndicator. onLayout places the
 * header just above the content, shifted by that offset. On release the code either starts a
 * refresh or closes the header. animateTo then drives a Scroller frame by frame through moveTo.
 * Status goes INIT to PREPARE on the first drag step or autoRefresh, then LOADING in startRefresh,
 * then COMPLETE in refreshComplete. reset returns it to INIT once the offset is 0 outside touch
 * and loading. UI handlers hear each change and every position move. PtrHandler decides whether a
 * pull may start and learns when a refresh begins.
 */
package com.torsano.cwidget.ultra_ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.torsano.cwidget.ultra_ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh container: a header view above one content view. Pulling the content down past
 * the refresh line (header height times the ratio) and letting go starts a refresh through the
 * {@link PtrHandler}; {@link #refreshComplete()} closes the header again.
 */
public class PtrFrameLayout extends ViewGroup {

    /**
     * States run in the order INIT, PREPARE, LOADING, COMPLETE and then back to INIT.
     */
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    private View headerView;
    private View contentView;
    private PtrHandler ptrHandler;
    private final List<PtrUIHandler> uiHandlers = new ArrayList<>();
    private final PtrIndicator indicator = new PtrIndicator();
    private final Scroller scroller;
    private final int touchSlop;

    private byte status = PTR_STATUS_INIT;
    /**
     * Finger movement is divided by this, so 17 px of drag moves the header 10 px.
     */
    private float resistance = 1.7f;
    /**
     * With a 100 px header and ratio 1.2, the pull must reach 120 px to start a refresh.
     */
    private float ratioOfHeaderHeightToRefresh = 1.2f;
    /**
     * Used in milliseconds for release animations and for opening to header height when a refresh
     * starts.
     */
    private int durationToClose = 200;
    /**
     * Used only by the close that refreshComplete starts.
     */
    private int durationToCloseHeader = 1000;
    /**
     * Always true, so a loading refresh holds the header fully open.
     */
    private final boolean keepHeaderWhenRefresh = true;
    private boolean disableWhenHorizontalMove = false;

    private float downX;
    private float downY;
    private float lastY;
    /**
     * Carries the fraction of a pixel left over from one move event into the next.
     */
    private float pendingOffset;
    private boolean dragging;
    private boolean horizontalMoving;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ------------------------------------------------------------------ settings

    public void setPtrHandler(PtrHandler handler) {
        this.ptrHandler = handler;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        // Null and duplicate handlers are ignored, so each registered handler hears an event once.
        if (handler != null && !uiHandlers.contains(handler)) {
            uiHandlers.add(handler);
        }
    }

    public void setHeaderView(View header) {
        // The old header is removed only when a different view replaces it.
        if (headerView != null && headerView != header) {
            removeView(headerView);
        }
        headerView = header;
        // The default WRAP_CONTENT height lets the header be measured at its natural height.
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (header.getParent() != this) {
            addView(header);
        }
    }

    private View getContentView() {
        // Looks the content up again if it was never found or has left this layout. It takes the
        // first child that is not the header.
        if (contentView == null || contentView.getParent() != this) {
            contentView = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerView) {
                    contentView = child;
                    break;
                }
            }
        }
        return contentView;
    }

    public void setResistance(float resistance) {
        this.resistance = resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        this.ratioOfHeaderHeightToRefresh = ratio;
    }

    public void setDurationToClose(int duration) {
        this.durationToClose = duration;
    }

    public void setDurationToCloseHeader(int duration) {
        this.durationToCloseHeader = duration;
    }

    public void disableWhenHorizontalMove(boolean disable) {
        this.disableWhenHorizontalMove = disable;
    }

    // ------------------------------------------------------------------ layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            int w = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
            // The header gets an UNSPECIFIED height so it is never squeezed by the container.
            // Content fills the container minus padding.
            int h = child == headerView
                    ? getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.height)
                    : getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
            child.measure(w, h);
        }
        if (headerView != null) {
            // The header's measured height sets both the refresh line and the open position used
            // while loading.
            indicator.setHeaderHeight(headerView.getMeasuredHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = indicator.getCurrentPosY();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == headerView) {
                // The header's bottom meets the content's top. With a 100 px header, offset 40 and
                // no padding, the header spans -60 to 40 and the content starts at 40.
                int ht = top + offset - child.getMeasuredHeight();
                child.layout(left, ht, left + child.getMeasuredWidth(), ht + child.getMeasuredHeight());
            } else {
                child.layout(left, top + offset, left + child.getMeasuredWidth(), top + offset + child.getMeasuredHeight());
            }
        }
    }

    // ------------------------------------------------------------------ touch

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When disabled, or without a header or content, touch passes through as in a plain
        // ViewGroup.
        if (!isEnabled() || getContentView() == null || headerView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                pendingOffset = 0;
                dragging = false;
                horizontalMoving = false;
                indicator.setUnderTouch(true);
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                // Children still get the down event so they can scroll or be tapped. Returning
                // true keeps the rest of the gesture coming here.
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - downX;
                float dyTotal = ev.getY() - downY;
                // Horizontal movement is decided only before a drag starts, and only once dx
                // passes the slop and outweighs the vertical distance. After that the whole
                // gesture goes to the children.
                if (disableWhenHorizontalMove && !dragging && !horizontalMoving
                        && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dyTotal)) {
                    horizontalMoving = true;
                }
                if (horizontalMoving) {
                    return super.dispatchTouchEvent(ev);
                }
                // dy is the change since the last event and drives the offset. dyTotal, measured
                // from the down point, is what gets compared with the slop.
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                boolean pullingDown = dy > 0;
                boolean canPull = ptrHandler != null
                        && ptrHandler.checkCanDoRefresh(this, getContentView(), headerView);
                // A drag starts past the slop when pulling down is allowed by the handler, or
                // whenever the header is already showing, so it can be pushed back up.
                if (!dragging && Math.abs(dyTotal) > touchSlop
                        && ((pullingDown && canPull) || indicator.getCurrentPosY() > 0)) {
                    dragging = true;
                }
                // While loading, move events go straight to the children and the header does not
                // follow the finger.
                if (dragging && status != PTR_STATUS_LOADING) {
                    // Pushing up with the header closed ends the drag and returns to INIT, so the
                    // content scrolls normally.
                    if (!pullingDown && indicator.getCurrentPosY() == 0) {
                        reset();
                        dragging = false;
                        return super.dispatchTouchEvent(ev);
                    }
                    if (status == PTR_STATUS_INIT) {
                        status = PTR_STATUS_PREPARE;
                        for (PtrUIHandler h : uiHandlers) {
                            h.onUIRefreshPrepare(this);
                        }
                    }
                    // With resistance 1.7 and dy 5, offset is 2.94: the view moves 2 px and 0.94
                    // carries over. The next event gives 3.88: it moves 3 px and 0.88 carries
                    // over.
                    float offset = dy / resistance + pendingOffset;
                    pendingOffset = offset - (int) offset;
                    // Clamped at 0 so the content never moves above its resting place.
                    moveTo(Math.max(0, indicator.getCurrentPosY() + (int) offset));
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                indicator.setUnderTouch(false);
                if (dragging) {
                    dragging = false;
                    onRelease();
                    // After a drag, children get a copy of the event as CANCEL instead of UP, so
                    // releasing does not fire a click.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    private int refreshLine() {
        // Truncated to whole pixels: 100 × 1.2 gives 120.
        return (int) (indicator.getHeaderHeight() * ratioOfHeaderHeightToRefresh);
    }

    private void onRelease() {
        // A refresh starts only from PREPARE, with the offset at or past the line. A shorter pull
        // falls to the close in the last branch.
        if (status == PTR_STATUS_PREPARE && indicator.getCurrentPosY() >= refreshLine()) {
            startRefresh();
        } else if (status == PTR_STATUS_LOADING && keepHeaderWhenRefresh) {
            // Releasing during loading puts the header back to full height.
            animateTo(indicator.getHeaderHeight(), durationToClose);
        } else {
            animateTo(0, durationToClose);
        }
    }

    private void startRefresh() {
        status = PTR_STATUS_LOADING;
        // The open animation is started before any handler is told. PtrHandler hears last, after
        // the UI handlers.
        animateTo(keepHeaderWhenRefresh ? indicator.getHeaderHeight() : 0, durationToClose);
        for (PtrUIHandler h : uiHandlers) {
            h.onUIRefreshBegin(this);
        }
        if (ptrHandler != null) {
            ptrHandler.onRefreshBegin(this);
        }
    }

    /**
     * Starts a refresh as if the user had pulled.
     */
    public void autoRefresh() {
        // Acts only from INIT, so it is ignored while a pull, a load or a close is in progress.
        if (status != PTR_STATUS_INIT) {
            return;
        }
        status = PTR_STATUS_PREPARE;
        for (PtrUIHandler h : uiHandlers) {
            h.onUIRefreshPrepare(this);
        }
        startRefresh();
    }

    /**
     * Ends the refresh and closes the header.
     */
    public void refreshComplete() {
        if (status != PTR_STATUS_LOADING) {
            // A pull that never started a refresh is closed here, but only if no finger is down.
            if (status == PTR_STATUS_PREPARE && !indicator.isUnderTouch()) {
                animateTo(0, durationToClose);
            }
            return;
        }
        status = PTR_STATUS_COMPLETE;
        for (PtrUIHandler h : uiHandlers) {
            h.onUIRefreshComplete(this);
        }
        // With a finger still down, status is already COMPLETE but the header stays. A drag
        // released later closes it through onRelease's last branch.
        if (indicator.isUnderTouch()) {
            return;
        }
        animateTo(0, durationToCloseHeader);
    }

    // ------------------------------------------------------------------ movement

    private void moveTo(int posY) {
        // Same position: no layout and no callbacks.
        if (posY == indicator.getCurrentPosY()) {
            return;
        }
        indicator.setCurrentPos(posY);
        // The new layout pass runs onLayout, which places both children at the new offset.
        requestLayout();
        for (PtrUIHandler h : uiHandlers) {
            h.onUIPositionChange(this, indicator.isUnderTouch(), status, indicator);
        }
        // Reaching 0 with no touch and no load, as at the end of a close after COMPLETE, returns
        // to INIT.
        if (posY == 0 && !indicator.isUnderTouch() && status != PTR_STATUS_LOADING) {
            reset();
        }
    }

    private void reset() {
        // The guard makes onUIReset fire once per cycle, even though moveTo, scrollStep and
        // animateTo may all call reset.
        if (status != PTR_STATUS_INIT) {
            status = PTR_STATUS_INIT;
            for (PtrUIHandler h : uiHandlers) {
                h.onUIReset(this);
            }
        }
    }

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            // Each frame moves the offset to the scroller's current value; the step reposts itself
            // while the scroll runs.
            boolean more = scroller.computeScrollOffset();
            moveTo(scroller.getCurrY());
            // When the scroll ends at 0 outside loading, status goes back to INIT.
            if (more && !scroller.isFinished()) {
                postOnAnimation(this);
            } else if (scroller.getCurrY() == 0 && status != PTR_STATUS_LOADING) {
                reset();
            }
        }
    };

    private void animateTo(int targetY, int duration) {
        // Removing the pending step lets only the newest animation drive the offset.
        removeCallbacks(scrollStep);
        int from = indicator.getCurrentPosY();
        // Already at the target, so nothing is animated, but a close to 0 still resets the status.
        if (from == targetY) {
            if (targetY == 0 && status != PTR_STATUS_LOADING) {
                reset();
            }
            return;
        }
        scroller.startScroll(0, from, 0, targetY - from, duration);
        postOnAnimation(scrollStep);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any animation frames still posted once the view is detached.
        removeCallbacks(scrollStep);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Resolves the content child once the inflated children are in place.
        getContentView();
    }
}
