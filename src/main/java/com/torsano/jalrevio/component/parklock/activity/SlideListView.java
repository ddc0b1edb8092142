/*
 * A ListView whose rows slide left on a horizontal drag to reveal a second child, with the open or
 * closed state carried across gestures. On ACTION_DOWN it picks the row under the finger and
 * stretches that row's first child to screen width. ACTION_MOVE shifts the child's left margin,
 * and ACTION_UP snaps it open or back to zero. Rows must be ViewGroups whose first child uses
 * LinearLayout.LayoutParams and whose second child has a fixed pixel width, since that width sets
 * the slide limit. While a row is open, the next down only closes it.
 */
package com.torsano.jalrevio.component.parklock.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

public class SlideListView extends ListView {

    /**
     * This is the same params object as the pressed row's first child. The handlers change it in
     * place and then set it back to apply the new margin.
     */
    private LinearLayout.LayoutParams slidingParams;
    private boolean isOpened;
    /**
     * Read once at construction and not updated later, for example after a rotation.
     */
    private int screenWidth;
    private int itemWidth;
    private ViewGroup slidingItem;
    private int downX, downY;

    public SlideListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        WindowManager windowManage = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManage.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_MOVE:
                return handleMove(ev);

            case MotionEvent.ACTION_DOWN:
                // Returning false on the down refuses the rest of the gesture, so the tap that
                // closes the menu does not also scroll or click the list.
                if(isOpened){
                    closeMenu();
                    return false;
                }

                handleDown(ev);
                break;

            case MotionEvent.ACTION_UP:
                handleUp();
                break;
        }

        return super.onTouchEvent(ev);
    }

    private void handleDown(MotionEvent event){
        downX = (int) event.getX();
        downY = (int) event.getY();
        // Off any item, pointToPosition returns INVALID_POSITION. getChildAt then returns null for
        // the out-of-range index, and the null checks below leave the row state unchanged.
        slidingItem = (ViewGroup) getChildAt(pointToPosition(downX, downY) - getFirstVisiblePosition());

        if(slidingItem != null && slidingItem.getChildAt(1) != null && slidingItem.getChildAt(0) != null){
            itemWidth = slidingItem.getChildAt(1).getLayoutParams().width;
            slidingParams = (LinearLayout.LayoutParams) slidingItem.getChildAt(0).getLayoutParams();
            slidingParams.width = screenWidth;
            slidingItem.getChildAt(0).setLayoutParams(slidingParams);
        }
    }

    private boolean handleMove(MotionEvent event){
        boolean result;
        int moveX = (int) event.getX();
        int moveY = (int) event.getY();
        // The drag counts as horizontal only when the x distance exceeds the y distance. Otherwise
        // the event goes to ListView for normal scrolling.
        if (Math.abs(moveX - downX) > Math.abs(moveY - downY)) {
            // A rightward horizontal drag changes nothing but is still reported as handled.
            if(moveX < downX){
                // The margin is the full drag, capped at twice itemWidth. For example, with downX
                // 300 and itemWidth 150, moveX 100 gives dis -100 and a margin of -200. moveX 0
                // gives -150, which is capped at -150, for a margin of -300.
                int dis = (moveX - downX) / 2;
                if (-dis >= itemWidth) {
                    dis = -itemWidth;
                }
                if(slidingItem != null && slidingItem.getChildAt(1) != null && slidingItem.getChildAt(0) != null){
                    slidingParams.leftMargin = dis * 2;
                    slidingItem.getChildAt(0).setLayoutParams(slidingParams);
                }else {
                    return false;
                }
            }
            result = true;
        }else {
            result = super.onTouchEvent(event);
        }
        return result;
    }

    private void handleUp(){
        if(slidingItem != null && slidingItem.getChildAt(1) != null && slidingItem.getChildAt(0) != null){

            // With itemWidth 150, a margin of -100 gives 100 ≥ 75, so the row snaps open to -300.
            // A margin of -60 gives 60 < 75, so the row closes.
            if(-slidingParams.leftMargin >= (itemWidth / 2)){
                slidingParams.leftMargin = -itemWidth * 2;
                isOpened = true;
            }else{
                closeMenu();
            }
            slidingItem.getChildAt(0).setLayoutParams(slidingParams);
        }
    }

    /**
     * Does nothing until some row has been pressed. After that it always acts on the most recently
     * pressed row, so an adapter can call it before reusing views.
     */
    public void closeMenu(){
        if(slidingParams != null){
            slidingParams.leftMargin = 0;
            slidingItem.getChildAt(0).setLayoutParams(slidingParams);
            isOpened = false;
        }
    }

    public boolean isClosed(){
        return !isOpened;
    }
}
