/*
 * A bottom-anchored DialogFragment that shows one WheelView over an adapter supplied by the
 * caller. It reports each wheel change, and the index confirmed with the submit button, through
 * ValueListener. A caller builds it with newInstance, may chain setListener, and then shows it.
 * onCreateView connects the wheel, and the two buttons either dismiss the dialog or confirm and
 * then dismiss. The adapter's current item follows the wheel so the adapter can style the selected
 * row.
 */
package com.torsano.jalrevio.component.parklock.activity;

import android.app.Dialog;
import android.content.Context;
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
import com.torsano.jalrevio.common.widgets.wheelview.OnWheelChangedListener;
import com.torsano.jalrevio.common.widgets.wheelview.WheelPicker;
import com.torsano.jalrevio.common.widgets.wheelview.WheelView;

public class WheelPickerDialog extends DialogFragment implements View.OnClickListener {
    private WheelView wheelView;
    private TextView cancelView;
    private TextView submitView;
    private WheelPicker.DefaultWheelAdapter adapter;
    /**
     * currentItem, title and visibleItems are set only by newInstance and are not kept in the
     * arguments Bundle, so they too are absent after the system re-creates the fragment.
     */
    private int currentItem;
    private String title;
    private int visibleItems;
    /**
     * May be null. Every call through it checks for null first.
     */
    ValueListener listener;

    public static WheelPickerDialog newInstance(WheelPicker.DefaultWheelAdapter adapter, int currentItem, String title, int visibleItems) {
        WheelPickerDialog dialog = new WheelPickerDialog();
        dialog.adapter = adapter;
        dialog.currentItem = currentItem;
        dialog.title = title;
        dialog.visibleItems = visibleItems;
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // A style takes effect only if set before onCreateDialog builds the dialog, which is why
        // it is set here.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DefaultDialog);
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        // Anchors the window to the bottom of the screen, centred horizontally. Tapping outside it
        // cancels the dialog, as set on the line above.
        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A picker the system rebuilds after a rotation or a process restore has no adapter, as
        // only newInstance sets it, so it closes instead.
        if (adapter == null) {
            setShowsDialog(false);
            dismiss();
            return null;
        }
        View rootView = inflater.inflate(R.layout.view_wheel_picker, container, false);
        wheelView = (WheelView) rootView.findViewById(R.id.wp_year);
        submitView = (TextView) rootView.findViewById(R.id.tv_wheel_submit);
        cancelView = (TextView) rootView.findViewById(R.id.tv_wheel_cancel);
        View layout = rootView.findViewById(R.id.ll_wheel_picker);
        TextView titleView = (TextView) rootView.findViewById(R.id.tv_wheel_title);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // The picker panel is set to the full display width in pixels, overriding the dialog's
        // default width.
        @SuppressWarnings("deprecation") int width = wm.getDefaultDisplay().getWidth();  //宽度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);
        titleView.setText(title);
        submitView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        wheelView.setCenterLineColor(getActivity().getResources().getColor(R.color.divider_light));
        adapter.setTextType("");
        wheelView.setVisibleItems(visibleItems);
        // The adapter learns the selection before it is attached, so the first draw already marks
        // the starting row. setCurrentItem then scrolls the wheel to that row.
        adapter.setCurItem(currentItem);
        wheelView.setViewAdapter(adapter);
        wheelView.setCurrentItem(currentItem);
        // On each change the adapter is updated first, then the listener is told the new index,
        // and then the adapter redraws.
        OnWheelChangedListener changeListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                adapter.setCurItem(newValue);
                notifyItemChanged(newValue);
                adapter.notifyDataChangedEvent();
            }
        };
        wheelView.addChangingListener(changeListener);
        return rootView;
    }

    private void notifyItemChanged(int item) {
        if(listener != null) {
            listener.onItemChanged(item);
        }
    }

    /**
     * Returns this so it can be chained after newInstance. A listener set here is also lost if the
     * fragment is re-created.
     */
    public WheelPickerDialog setListener(ValueListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * onItemChanged fires on every wheel movement. onItemConfirmed fires only when submit is
     * pressed, and receives the wheel's index at that moment.
     */
    public interface ValueListener{
        void onItemConfirmed(int item);

        void onItemChanged(int item);
    }

    @Override
    public void onClick(View v) {
        // Only the two button ids are handled. Clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.tv_wheel_cancel:
                dismiss();
                break;
            case R.id.tv_wheel_submit:
                if(listener != null) {
                    listener.onItemConfirmed(wheelView.getCurrentItem());
                }
                dismiss();
                break;
        }
    }
}
