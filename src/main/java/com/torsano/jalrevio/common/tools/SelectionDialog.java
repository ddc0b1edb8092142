/*
 * Shows a list of string choices in a dialog pinned to the bottom of the screen and reports the
 * tapped row to a listener, along with an integer flag the caller picks. Callers build it through
 * one of the createDialog factories, which fill the public fields before the dialog is shown.
 * onCreate reads mSelection to build the adapter, so the array has to be in place before the first
 * show. The inner adapter highlights the row whose text equals mCurrentChoiceValue. The listener
 * is read only when a row is tapped, so setListener may be called before or after show.
 */
package com.torsano.jalrevio.common.tools;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;

public class SelectionDialog extends Dialog {
    private ListView mLvSelections;
    private OnItemSelectListener mListener;
    public String[] mSelection;
    public int mFlag;
    public String mCurrentChoiceValue;
    private View emptyView;

    /**
     * This factory leaves mCurrentChoiceValue null, so the adapter's null check leaves every row
     * unhighlighted.
     */
    public static SelectionDialog createDialog(Context context, int flag, String[] selection) {
        SelectionDialog dialog = new SelectionDialog(context, R.style.DefaultDialog);
        dialog.mSelection = selection;
        dialog.mFlag = flag;
        return dialog;
    }

    public static SelectionDialog createDialog(Context context, int flag, String[] selection,
                                               String currentValue) {
        SelectionDialog dialog = new SelectionDialog(context, R.style.DefaultDialog);
        dialog.mSelection = selection;
        dialog.mFlag = flag;
        // A null current value becomes "", which would still highlight a row whose text is an
        // empty string.
        dialog.mCurrentChoiceValue = currentValue == null ? "" : currentValue;
        return dialog;
    }

    /**
     * Private, so instances come only from the factories, which always pass R.style.DefaultDialog.
     */
    private SelectionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog_selections);
        setCanceledOnTouchOutside(true);
        mLvSelections = (ListView) findViewById(R.id.lv_selections);
        // The view found by R.id.divider works as a tap-to-close area: its click listener
        // dismisses the dialog.
        emptyView = (View) findViewById(R.id.divider);
        int screenWidth= ScreenUtils.getScreenWidth(getContext());
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCancelable(true);
                dismiss();
            }
        });

        // The list is sized to the full screen width in pixels, and its height wraps its rows.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(screenWidth
                ,LinearLayout.LayoutParams.WRAP_CONTENT);

        mLvSelections.setLayoutParams(mParams);
        SelectionAdapter adapter = new SelectionAdapter(getContext(), mSelection);
        mLvSelections.setAdapter(adapter);
        mLvSelections.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    // position indexes mSelection directly, which lines up because the adapter
                    // wraps the same array; tapping the third row sends mFlag, 2 and
                    // mSelection[2].
                    mListener.OnItemSelected(mFlag, position, mSelection[position]);
                }
            }
        });
        // The window sits on the bottom edge, centred horizontally.
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Each row is a plain TextView built in code, so resource id 0 is passed and no row layout is
     * ever inflated.
     */
    private class SelectionAdapter extends ArrayAdapter<String> {
        private SelectionAdapter(Context context, String[] selections) {
            super(context, 0, selections);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView label;
            // Padding, text size, background and gravity are set only when a view is first
            // created, because recycled views already carry them.
            if (convertView == null) {
                label = new TextView(getContext());
                int itemPadding = getContext().getResources().getDimensionPixelOffset(R.dimen.space15);
                label.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.font_normal));
                label.setTextColor(getContext().getResources().getColor(R.color.text_color_gray));
                label.setBackgroundResource(R.drawable.selector_list_item_bg);
                label.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                convertView = label;
            } else {
                label = (TextView) convertView;
            }
            // The colour is reset on every bind because a recycled view may still carry the
            // highlight colour from a row it showed before.
            if (mCurrentChoiceValue!= null && mCurrentChoiceValue.equals(getItem(position)))
                label.setTextColor(getContext().getResources().getColor(R.color.font_special));
            else {
                label.setTextColor(getContext().getResources().getColor(R.color.text_color_gray));
            }
            label.setText(getItem(position));
            return convertView;
        }
    }

    public interface OnItemSelectListener {

        /**
         * flag is the value given to createDialog, which lets one listener tell several dialogs
         * apart.
         */
        void OnItemSelected(int flag, int position, String message);
    }

    public void setListener(OnItemSelectListener clickListener) {
        mListener = clickListener;
    }
}
