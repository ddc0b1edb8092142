/*
 * Shows a list of strings in a dialog anchored to the bottom of the screen and reports taps to a
 * listener. createDialog stores the items and a caller-chosen flag before the dialog is shown.
 * onCreate then builds a screen-wide list with one TextView per row and a click handler that
 * passes the flag, the row index and that row's text to the listener. mSelection must be set
 * before onCreate runs, because the adapter reads it there.
 */
package com.torsano.jalrevio.common.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torsano.jalrevio.R;

public class SelectionDialog extends Dialog {
    /**
     * Handed back unchanged with every selection, so one listener can tell several dialogs apart.
     */
    public int mFlag;
    private ListView mLvSelections;
    /**
     * Row texts; the position passed to the listener indexes into this array.
     */
    public String[] mSelection;

    private OnItemSelectListener mListener;


    /**
     * @param flag
     *            index which used to confirm the exact one of a group of dialog.
     * @param selection
     *            dialog content
     */
    public static SelectionDialog createDialog(Context context, int flag, String[] selection) {
        SelectionDialog dialog = new SelectionDialog(context, R.style.DefaultDialog);
        dialog.mSelection = selection;
        dialog.mFlag = flag;
        return dialog;
    }

    private SelectionDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_selections);
        mLvSelections = (ListView) findViewById(R.id.lvSelections);

        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        // The raw display width in pixels, so the list spans the whole screen width rather than
        // the dialog theme's default width.
        int screenW = wm.getDefaultDisplay().getWidth();

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                screenW, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLvSelections.setLayoutParams(llp);

        SelectionAdapter adapter = new SelectionAdapter(getContext(), mSelection);
        mLvSelections.setAdapter(adapter);
        mLvSelections.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // With no listener set, taps do nothing; the dialog never dismisses itself on
                // selection either way.
                if (mListener != null) {
                    mListener.OnItemSelected(mFlag, position, mSelection[position]);
                }

            }
        });

        // Anchors the window to the bottom edge, horizontally centred, like a bottom action sheet.
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

    }

    /**
     * Builds rows in code, so the layout resource id 0 passed to ArrayAdapter is never inflated,
     * because getView is overridden.
     */
    private class SelectionAdapter extends ArrayAdapter<String> {

        private SelectionAdapter(Context context, String[] items) {
            super(context, 0, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Padding, size, colour, background and gravity are applied only when a new row is
            // created; recycled rows keep that styling and only get new text.
            if (convertView == null) {
                TextView text = new TextView(getContext());
                int padding = getContext().getResources().getDimensionPixelOffset(
                        R.dimen.space15);
                text.setPadding(padding, padding, padding, padding);
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext()
                        .getResources().getDimensionPixelSize(R.dimen.font_normal));
                text.setTextColor(getContext().getResources().getColor(
                        R.color.text_color_gray));
                text.setBackgroundResource(R.drawable.selector_list_item_bg);
                text.setGravity(Gravity.CENTER);
                convertView = text;
            }

            TextView text = (TextView) convertView;
            text.setText(getItem(position));

            return convertView;
        }

    }

    /**
     * The listener is read at click time, so it can be set or replaced after the dialog is shown.
     */
    public void setListener(OnItemSelectListener listener) {
        mListener = listener;
    }

    public interface OnItemSelectListener {
        public void OnItemSelected(int flag, int position, String content);
    }
}
