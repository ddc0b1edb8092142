/*
 * Shows a dialog fragment anchored to the bottom of the screen with two or three scrolling wheels,
 * each filled by a caller-supplied adapter and started at a caller-given index, with optional
 * column titles and a title text. createDialog stores everything on a new instance, and
 * onCreateView later binds each adapter to its wheel. It also registers change listeners that keep
 * the adapter's current index in step and forward each new index to the OnWheelChangeListener. The
 * submit and cancel buttons both report three positions through OnWheelChange and then close the
 * dialog. The third wheel is hidden when its adapter is null.
 */
package com.torsano.jalrevio.common.widgets.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsano.jalrevio.R;

/*
 * 楼盘选择
 */

public class WheelPickerFloor extends DialogFragment implements View.OnClickListener {
    private RelativeLayout mRlLineLayout;
    private WheelView mWheelViewItem1;
    private WheelView mWheelViewItem2;
    private WheelView mWheelViewItem3;
    private TextView mBtnSubmit;
    private TextView mBtnCancel;
    private TextView mWheelTitle;

    private WheelPicker.DefaultWheelAdapter mWheelAdapter1;
    private WheelPicker.DefaultWheelAdapter mWheelAdapter2;
    private WheelPicker.DefaultWheelAdapter mWheelAdapter3;
    private String[] mTitle;
    private String mTitleText;
    /**
     * Starting indexes for the three wheels; when canClose is false, cancel also reports them back
     * unchanged.
     */
    private int mFirstItem;
    private int mFirstItem2;
    private int mFirstItem3;
    private int mVisibleCount;
    /**
     * When true, the dialog can be cancelled by back or an outside touch, and the cancel button
     * reports -1 for every wheel instead of the starting indexes.
     */
    private boolean canClose = false;
    /**
     * Replaces the cancel button's text when non-empty; a null value also keeps the layout's text,
     * since TextUtils.isEmpty treats null as empty.
     */
    private String leftName = "";

    /**
     * Shows the overlay layout rl_line_wheel above the wheels when true.
     */
    private boolean isShowLine = false;


    /**
     * Short form: canClose stays false, leftName stays "" and isShowLine stays false, so cancel
     * reports the starting indexes and the layout's default cancel text is kept.
     */
    public static WheelPickerFloor createDialog(WheelPicker.DefaultWheelAdapter wheelAdapter, WheelPicker.DefaultWheelAdapter wheelAdapter2, WheelPicker.DefaultWheelAdapter wheelAdapter3, int selected1, int selected2, int selected3, String[] title, int visibleCount, String titleText) {
        WheelPickerFloor dialog = new WheelPickerFloor();
        dialog.mWheelAdapter1 = wheelAdapter;
        dialog.mWheelAdapter2 = wheelAdapter2;
        dialog.mWheelAdapter3 = wheelAdapter3;
        dialog.mFirstItem = selected1;
        dialog.mFirstItem2 = selected2;
        dialog.mFirstItem3 = selected3;
        dialog.mTitle = title;
        dialog.mVisibleCount = visibleCount;
        dialog.mTitleText = titleText;
        return dialog;
    }

    public static WheelPickerFloor createDialog(WheelPicker.DefaultWheelAdapter wheelAdapter, WheelPicker.DefaultWheelAdapter wheelAdapter2, WheelPicker.DefaultWheelAdapter wheelAdapter3, int selected1, int selected2, int selected3, String[] title, int visibleCount, String titleText, boolean canClose, String leftName, boolean isShowLine) {
        WheelPickerFloor dialog = new WheelPickerFloor();
        dialog.mWheelAdapter1 = wheelAdapter;
        dialog.mWheelAdapter2 = wheelAdapter2;
        dialog.mWheelAdapter3 = wheelAdapter3;
        dialog.mFirstItem = selected1;
        dialog.mFirstItem2 = selected2;
        dialog.mFirstItem3 = selected3;
        dialog.mTitle = title;
        dialog.mVisibleCount = visibleCount;
        dialog.mTitleText = titleText;
        dialog.canClose = canClose;
        dialog.leftName = leftName;
        dialog.isShowLine = isShowLine;
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style is set here, before onCreateDialog builds the dialog, so the DefaultDialog
        // theme applies to it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DefaultDialog);
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Only when canClose is set are outside touch and back made to cancel; otherwise the
        // framework's settings are left as they are.
        if (canClose) {
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A picker the system rebuilds after a rotation or a process restore has no adapters, as
        // only createDialog sets them, so it closes instead.
        if (mWheelAdapter1 == null) {
            setShowsDialog(false);
            dismiss();
            return null;
        }
        View mDialogContent = inflater.inflate(R.layout.view_wheel_picker_floor, container, false);
        mWheelViewItem1 = (WheelView) mDialogContent.findViewById(R.id.wv_item1);
        mWheelViewItem2 = (WheelView) mDialogContent.findViewById(R.id.wv_item2);
        mWheelViewItem3 = (WheelView) mDialogContent.findViewById(R.id.wv_item3);
        mBtnSubmit = (TextView) mDialogContent.findViewById(R.id.tv_wheel_submit);
        mBtnCancel = (TextView) mDialogContent.findViewById(R.id.tv_wheel_cancel);

        mRlLineLayout = (RelativeLayout) mDialogContent.findViewById(R.id.rl_line_wheel);
        if (!TextUtils.isEmpty(leftName)) {
            mBtnCancel.setText(leftName);
        }
        if (isShowLine) {
            mRlLineLayout.setVisibility(View.VISIBLE);
            mRlLineLayout.bringToFront();//将自己置顶
        } else {
            mRlLineLayout.setVisibility(View.GONE);
        }

        mWheelTitle = (TextView) mDialogContent.findViewById(R.id.tv_wheel_title);
        mWheelTitle.setText(mTitleText);

        View wheelPickerLayout = mDialogContent.findViewById(R.id.ll_wheel_picker);
        TextView item1Title = (TextView) mDialogContent.findViewById(R.id.tv_item1_title);
        TextView item2Title = (TextView) mDialogContent.findViewById(R.id.tv_item2_title);
        TextView item3Title = (TextView) mDialogContent.findViewById(R.id.tv_item3_title);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Sizes the wheel area to the full pixel width of the default display, so the columns span
        // the screen.
        int width = wm.getDefaultDisplay().getWidth();
        wheelPickerLayout.setLayoutParams(new LinearLayout.LayoutParams(width, WindowManager.LayoutParams.MATCH_PARENT));
        mBtnSubmit.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        // A non-null mTitle needs at least two entries, and three when a third adapter is given,
        // or the index reads below throw.
        if (mTitle == null) {
            item1Title.setVisibility(View.GONE);
        } else {
            item1Title.setVisibility(View.VISIBLE);
            item1Title.setText(mTitle[0]);
        }
        mWheelAdapter1.setTextType("");
        mWheelViewItem1.setVisibleItems(mVisibleCount);   // 设置显示行数
        // The adapter and the wheel are both given the starting index, so they agree before the
        // user scrolls.
        mWheelAdapter1.setCurItem(mFirstItem);
        mWheelViewItem1.setViewAdapter(mWheelAdapter1);
        mWheelViewItem1.setCurrentItem(mFirstItem);

        // On each scroll step, records the new index on the adapter and refreshes it, then
        // forwards the index through OnChangeFirst if a listener is set.
        OnWheelChangedListener listener1 = new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                mWheelAdapter1.setCurItem(newValue);
                mWheelAdapter1.notifyDataChangedEvent();
                if (onWheelChangeListener != null) {
                    onWheelChangeListener.OnChangeFirst(newValue);
                }
            }
        };
        mWheelViewItem1.addChangingListener(listener1);

        if (mTitle == null) {
            item2Title.setVisibility(View.GONE);
        } else {
            item2Title.setVisibility(View.VISIBLE);
            item2Title.setText(mTitle[1]);
        }
        mWheelAdapter2.setTextType("");
        mWheelViewItem2.setVisibleItems(mVisibleCount);   // 设置显示行数
        mWheelAdapter2.setCurItem(mFirstItem2);
        mWheelViewItem2.setViewAdapter(mWheelAdapter2);
        mWheelViewItem2.setCurrentItem(mFirstItem2);

        OnWheelChangedListener listener2 = new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                mWheelAdapter2.setCurItem(newValue);
                mWheelAdapter2.notifyDataChangedEvent();
                if (onWheelChangeListener != null) {
                    onWheelChangeListener.OnChangeSecond(newValue);
                }
            }
        };
        mWheelViewItem2.addChangingListener(listener2);


        // The third column is optional: with a null adapter, its title and wheel are hidden, and
        // no listener is attached.
        if (mWheelAdapter3 != null) {
            if (mTitle == null) {
                item3Title.setVisibility(View.GONE);
            } else {
                item3Title.setVisibility(View.VISIBLE);
                item3Title.setText(mTitle[2]);
            }
            mWheelAdapter3.setTextType("");
            mWheelViewItem3.setVisibleItems(mVisibleCount);   // 设置显示行数
            mWheelAdapter3.setCurItem(mFirstItem3);
            mWheelViewItem3.setViewAdapter(mWheelAdapter3);
            mWheelViewItem3.setCurrentItem(mFirstItem3);

            OnWheelChangedListener listener3 = new OnWheelChangedListener() {

                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    mWheelAdapter3.setCurItem(newValue);
                    mWheelAdapter3.notifyDataChangedEvent();
                    if (onWheelChangeListener != null) {
                        onWheelChangeListener.OnChangeThird(newValue);
                    }
                }
            };
            mWheelViewItem3.addChangingListener(listener3);
        } else {
            item3Title.setVisibility(View.GONE);
            mWheelViewItem3.setVisibility(View.GONE);
        }

        return mDialogContent;
    }

    /**
     * Does nothing when no listener is registered, so a picker without a listener just closes.
     */
    private void executeCallback(int cur1, int cur2, int cur3, boolean canceled) {
        if (onWheelChangeListener != null) {
            onWheelChangeListener.OnWheelChange(cur1, cur2, cur3, canceled);
        }
    }

    /**
     * Read by the three wheel listeners and by executeCallback at the moment each event fires. A
     * listener set after the view is built is still used.
     */
    OnWheelChangeListener onWheelChangeListener;

    public WheelPickerFloor setOnWheelChangeListener(OnWheelChangeListener onWheelChangeListener) {
        this.onWheelChangeListener = onWheelChangeListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_wheel_submit:
                // The first two positions come from the wheels, the third from the adapter's
                // selected position, or 0 when there is no third wheel. For example, wheels at 2
                // and 5 with no third adapter give OnWheelChange(2, 5, 0, false).
                int position2 = 0;
                if (mWheelAdapter3 != null) {
                    position2 = mWheelAdapter3.getCurSelectedItemPosition();
                }
                executeCallback(mWheelViewItem1.getCurrentItem(), mWheelViewItem2.getCurrentItem(), position2, false);
                dismiss();
                break;
            case R.id.tv_wheel_cancel:
                // For example, a picker created with indexes 1, 0 and 3 and canClose false reports
                // (1, 0, 3, true), however far the wheels were scrolled. With canClose it reports
                // (-1, -1, -1, true). Closing by back or an outside touch does not go through this
                // method, so no OnWheelChange is sent then.
                if (canClose) {
                    executeCallback(-1, -1, -1, true);
                } else {
                    executeCallback(mFirstItem, mFirstItem2, mFirstItem3, true);
                }
                dismiss();
                break;
        }
    }

    /**
     * These getters return null until onCreateView has run, and they stay null when onCreateView
     * returned early.
     */
    public WheelView getmWheelViewItem1() {
        return mWheelViewItem1;
    }

    public WheelView getmWheelViewItem2() {
        return mWheelViewItem2;
    }

    public WheelView getmWheelViewItem3() {
        return mWheelViewItem3;
    }

    /**
     * OnWheelChange fires once from the submit or cancel button; the OnChange methods fire for
     * each step while the matching wheel scrolls.
     */
    public interface OnWheelChangeListener {
        void OnWheelChange(int cur1, int cur2, int cur3, boolean canceled);

        void OnChangeFirst(int current);

        void OnChangeSecond(int current);

        void OnChangeThird(int current);
    }

    /**
     * Every method has an empty body, so callers can override only the callbacks they need.
     */
    public static class OnWheelChangeListenerAdapter implements OnWheelChangeListener {
        @Override
        public void OnWheelChange(int cur1, int cur2, int cur3, boolean canceled) {
        }

        @Override
        public void OnChangeFirst(int current) {

        }

        @Override
        public void OnChangeSecond(int current) {

        }

        @Override
        public void OnChangeThird(int current) {

        }
    }
}
