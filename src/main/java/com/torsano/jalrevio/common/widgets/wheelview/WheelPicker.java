/*
 * Shows a one-wheel picker as a dialog fragment anchored to the screen bottom. createDialog stores
 * the adapter, first position, title and visible row count in fields, and onCreateView builds the
 * layout at full display width and wires the WheelView to the adapter. While the wheel turns, its
 * change listener copies the new position into the adapter and fires the adapter's change event,
 * which the wheel observes, so the rows are rebuilt. Submit hands the wheel's current item to the
 * OnWheelChangeListener and closes; cancel only closes.
 */
package com.torsano.jalrevio.common.widgets.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsano.jalrevio.R;

/**
 * Bottom-anchored dialog with one wheel. The listener hears the chosen position when submit is
 * pressed.
 */
public class WheelPicker extends DialogFragment implements View.OnClickListener {

    /**
     * Rows for a wheel: each is the item layout with its text view showing the item text followed
     * by the text type. It also keeps the selected row so that row can be drawn apart.
     */
    public static abstract class DefaultWheelAdapter {

        private final Context context;

        private final int itemResource;

        private final int itemTextResource;

        /**
         * WheelView registers its observer here in setViewAdapter, so each notifyDataChangedEvent
         * or notifyDataInvalidatedEvent makes the wheel clamp its current item and rebuild its
         * rows.
         */
        private final DataSetObservable observable = new DataSetObservable();

        private String textType = "";

        /**
         * Only stored and read back; getItem does not use it, so a subclass that draws the
         * selected row apart must read getCurSelectedItemPosition itself.
         */
        private int curItem;

        public DefaultWheelAdapter(Context context, int itemResource, int itemTextResource) {
            this.context = context;
            this.itemResource = itemResource;
            this.itemTextResource = itemTextResource;
        }

        public abstract int getItemCount();

        public abstract CharSequence getItemText(int position);

        /**
         * WheelView always passes a null convertView, so each rebuild inflates fresh rows. A null
         * textType adds nothing: item "A" with type "kg" reads "Akg", with null "A". If the layout
         * lacks the text view id, the row is returned with no text set.
         */
        public View getItem(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(itemResource, parent, false);
            }
            TextView textView = (TextView) convertView.findViewById(itemTextResource);
            if (textView != null) {
                textView.setText(getItemText(position) + (textType == null ? "" : textType));
            }
            return convertView;
        }

        public Context getContext() {
            return context;
        }

        /**
         * Text put after every item text.
         */
        public void setTextType(String textType) {
            this.textType = textType;
        }

        public void setCurItem(int curItem) {
            this.curItem = curItem;
        }

        public int getCurSelectedItemPosition() {
            return curItem;
        }

        public void notifyDataChangedEvent() {
            observable.notifyChanged();
        }

        public void notifyDataInvalidatedEvent() {
            observable.notifyInvalidated();
        }

        public void registerDataSetObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        public void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }
    }

    public interface OnWheelChangeListener {
        void OnWheelChange(int position);
    }

    private DefaultWheelAdapter mWheelAdapter;

    private int mFirstItem;

    private String mTitleText;

    private int mVisibleCount;

    private WheelView mWheelView;

    private OnWheelChangeListener onWheelChangeListener;

    /**
     * The values go into plain fields, not fragment arguments, so a fragment the system recreates
     * has none of them. An out-of-range selected is clamped by the wheel to the nearest end.
     */
    public static WheelPicker createDialog(DefaultWheelAdapter wheelAdapter, int selected, String titleText,
                                           int visibleCount) {
        WheelPicker dialog = new WheelPicker();
        dialog.mWheelAdapter = wheelAdapter;
        dialog.mFirstItem = selected;
        dialog.mTitleText = titleText;
        dialog.mVisibleCount = visibleCount;
        return dialog;
    }

    /**
     * Returns this for chaining.
     */
    public WheelPicker setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.onWheelChangeListener = listener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style is set in onCreate so it is in place before onCreateDialog builds the dialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DefaultDialog);
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Bottom and horizontally centered; the content is then stretched to the display width
        // below.
        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A picker the system rebuilds after a rotation or a process restore has no adapter, as
        // only createDialog sets it, so it closes instead.
        if (mWheelAdapter == null) {
            setShowsDialog(false);
            dismiss();
            return null;
        }
        View content = inflater.inflate(R.layout.view_wheel_picker, container, false);
        mWheelView = (WheelView) content.findViewById(R.id.wp_year);
        TextView title = (TextView) content.findViewById(R.id.tv_wheel_title);
        title.setText(mTitleText);
        content.findViewById(R.id.tv_wheel_submit).setOnClickListener(this);
        content.findViewById(R.id.tv_wheel_cancel).setOnClickListener(this);
        View pickerLayout = content.findViewById(R.id.ll_wheel_picker);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        pickerLayout.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Clears any suffix the caller set on the adapter, so rows show the bare item text.
        mWheelAdapter.setTextType("");
        // The visible count is set before the adapter so the first rebuild already uses it. The
        // change listener is added only after setCurrentItem, so moving to the first item fires
        // nothing, and the adapter keeps the raw selected value even when the wheel clamps it.
        mWheelView.setVisibleItems(mVisibleCount);
        mWheelAdapter.setCurItem(mFirstItem);
        mWheelView.setViewAdapter(mWheelAdapter);
        mWheelView.setCurrentItem(mFirstItem);
        mWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                mWheelAdapter.setCurItem(newValue);
                mWheelAdapter.notifyDataChangedEvent();
            }
        });
        return content;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_wheel_submit) {
            // With an empty adapter the wheel reports item 0 though no row exists, so submit skips
            // the listener and only closes.
            if (onWheelChangeListener != null && mWheelAdapter.getItemCount() > 0) {
                onWheelChangeListener.OnWheelChange(mWheelView.getCurrentItem());
            }
            dismiss();
        } else if (id == R.id.tv_wheel_cancel) {
            dismiss();
        }
    }
}
