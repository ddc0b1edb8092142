/*
 * A ListView whose rows slide left on a horizontal drag to uncover a view with id R.id.delete,
 * which may sit anywhere in the row. The sliding content is the first child of that delete view's
 * parent. ACTION_DOWN picks the row and sizes its content to screen width, ACTION_MOVE sets the
 * content's left margin, and ACTION_UP snaps it open or shut. Unlike SlideListView, a down on an
 * open row closes it and still starts a new gesture, and the margin is half the drag.
 */
package com.torsano.jalrevio.component.parklock.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torsano.jalrevio.R;

public class SlideUserListView extends ListView {
	private LinearLayout.LayoutParams slidingParams;
	/**
	 * deleteContainer, deleteButton and contentView come from the last pressed row. The move and
	 * up handlers require all three to be set.
	 */
	ViewGroup deleteContainer;
	private boolean isOpened;
	private int screenWidth;
	private int deleteWidth;
	private ViewGroup slidingItem;
	View deleteButton;
	View contentView;
	private int downX, downY;

	public SlideUserListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlideUserListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		WindowManager windowManage = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		windowManage.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			return handleMove(ev);

		case MotionEvent.ACTION_DOWN:
			handleDown(ev);

			break;

		case MotionEvent.ACTION_UP:
			handleUp();
			break;
		}

		return super.onTouchEvent(ev);
	}

	private void handleDown(MotionEvent event) {
		// Closing happens before a new row is picked, so closeMenu acts on the row opened earlier
		// and not on the one now under the finger.
		if(isOpened){
			closeMenu();
		}

		downX = (int) event.getX();
		downY = (int) event.getY();
		//子布局点击区域映射到ListView点击区域
		slidingItem = (ViewGroup) getChildAt(pointToPosition(downX, downY)
				- getFirstVisiblePosition());
		// touch outside any item: nothing to slide
		if (slidingItem == null) {
			return;
		}
		deleteButton = slidingItem.findViewById(R.id.delete);
		// row without a delete view (header or footer): nothing to slide
		if (deleteButton == null) {
			return;
		}

		// The layout must place the sliding content as the first child of the delete view's
		// parent, because that child is the one whose margin moves.
		deleteContainer = (ViewGroup) deleteButton.getParent();
		contentView = deleteContainer.getChildAt(0);
		if (slidingItem != null && deleteButton != null && deleteContainer != null) {
			// deleteWidth is the delete view's declared layout width, so a fixed pixel width is
			// needed for the cap and the snap threshold to work.
			deleteWidth = deleteButton.getLayoutParams().width;
			slidingParams = (LinearLayout.LayoutParams) contentView
					.getLayoutParams();
			slidingParams.width = screenWidth;
			contentView.setLayoutParams(slidingParams);
		}
	}


	private boolean handleMove(MotionEvent event) {
		boolean result;
		int moveX = (int) event.getX();
		int moveY = (int) event.getY();
		if (Math.abs(moveX - downX) > Math.abs(moveY - downY)) {
			if (moveX < downX) {
				// The margin is half the drag, capped at deleteWidth. For example, with downX 400
				// and deleteWidth 120, moveX 200 gives dis -100 and a margin of -100. moveX 100
				// gives -150, which is capped at -120.
				int dis = (moveX - downX) / 2 ;
				if (-dis >= deleteWidth) {
					dis = -deleteWidth;
				}
				if (slidingItem != null && deleteButton != null && deleteContainer != null) {
					slidingParams.leftMargin = dis;
					contentView.setLayoutParams(slidingParams);
				} else {
					return false;
				}
			}
			result = true;
		} else {
			result = super.onTouchEvent(event);
		}
		return result;
	}

	private void handleUp() {
		if (slidingItem != null && deleteButton != null && deleteContainer != null) {

			// With deleteWidth 120, a margin of -70 gives 70 ≥ 60, so the row snaps open to -120.
			// A margin of -50 gives 50 < 60, so the row slides back to 0.
			if (-slidingParams.leftMargin >= (deleteWidth / 2)) {
				slidingParams.leftMargin = -deleteWidth;
				isOpened = true;
			} else {
				closeMenu();
			}
			contentView.setLayoutParams(slidingParams);
		}
	}

	/**
	 * Has no effect until a row with a delete view has been pressed. After that it resets that
	 * row's content margin and marks the list closed.
	 */
	public void closeMenu() {
		if (slidingParams != null) {
			slidingParams.leftMargin = 0;
			contentView.setLayoutParams(slidingParams);
			isOpened = false;
		}
	}

}
