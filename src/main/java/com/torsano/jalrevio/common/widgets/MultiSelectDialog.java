/*
 * A dialog anchored to the bottom of the screen that lists string options as checkable rows.
 * Callers pass in 1-based ids, which createDialog turns into 0-based positions stored in
 * checkedPoses. Tapping a row adds or removes its position and redraws the list. Submit calls the
 * OnConfirmListener with the choices converted back to 1-based ids, the raw positions and the
 * joined labels, then dismisses. Cancel only dismisses. The adapter's click handlers and the
 * submit path share checkedPoses, which keeps positions in the order they were tapped.
 */
package com.torsano.jalrevio.common.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torsano.jalrevio.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 多选弹出框
 */
public class MultiSelectDialog extends Dialog implements View.OnClickListener {
    /**
     * 选中项在原始数组中的位置
     */
    public List<Integer> checkedPoses = new LinkedList<Integer>();

    private ListView mLvSelections;
    private TextView tvCancel, tvSubmit, tvTitle;
    private OnItemSelectListener mListener;
    /**
     * The option labels. Each label's array index is the 0-based position used in checkedPoses.
     */
    public String[] mSelection;
    private String title;
    private OnConfirmListener onConfirmListener;

    /**
     * Private, so instances come from createDialog, which fills the fields before onCreate reads
     * them.
     */
    private MultiSelectDialog(Context context, int theme) {
        super(context, theme);
    }

    public static MultiSelectDialog createDialog(Context context, List<Integer> selected, String[] selections, String title) {
        MultiSelectDialog dialog = new MultiSelectDialog(context, R.style.DefaultDialog);
        dialog.mSelection = selections;
        // With selected [1, 3], checkedPoses becomes [0, 2]. A null selected starts with nothing
        // checked.
        if (selected != null)
            dialog.checkedPoses.addAll(MultiSelectDialog.toPosition(selected));
        dialog.title = title;
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_multi_select);
        mLvSelections = (ListView) findViewById(R.id.lvSelections);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title))
            tvTitle.setText(title);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Sets the list to the full display width in pixels. The gravity set below pins the window
        // to the bottom center.
        int width = wm.getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLvSelections.setLayoutParams(ll);
        SelectionAdapter mSelectionAdapter = new SelectionAdapter(getContext(), mSelection);
        mLvSelections.setAdapter(mSelectionAdapter);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    public void setListener(OnItemSelectListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.tv_cancel: //取消
                dismiss();
                break;
            case R.id.tv_submit://确认中接口传值
                if (onConfirmListener != null) {
                    // The second argument is checkedPoses itself, in tap order. For example,
                    // tapping rows 2 and then 0 of {"A","B","C"} passes ids [3, 1], positions [2,
                    // 0] and the text "C、A".
                    onConfirmListener.onConfirm(toCheckedId(checkedPoses), checkedPoses, getString(checkedPoses));
                }
                dismiss();
                break;
        }
    }

    private String getString(List<Integer> list) {
        StringBuilder sb = new StringBuilder();
        // Appends each chosen label followed by "、". For example, [0, 2] over {"A","B","C"} builds
        // "A、C、".
        for (int i = 0; i < list.size() && i < mSelection.length; i++) {
            sb.append(mSelection[list.get(i)]).append("、");
        }
        // Drops the trailing "、", so "A、C、" becomes "A、C". An empty list returns "".
        if (list.size() > 0)
            sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * 回调所需的数据是以1为第一项的
     */
    private ArrayList<Integer> toCheckedId(List<Integer> list) {
        // Adds 1 to each position, so [0, 2] becomes [1, 3].
        ArrayList<Integer> arrs = new ArrayList<Integer>();
        for (int i = 0; i < list.size(); i++) {
            arrs.add(list.get(i) + 1);
        }
        return arrs;
    }

    /**
     * 内部类中使用以0为第一项的坐标
     */
    private static ArrayList<Integer> toPosition(List<Integer> list) {
        // The inverse of toCheckedId: subtracts 1, so [1, 3] becomes [0, 2].
        ArrayList<Integer> arrs = new ArrayList<Integer>();
        for (int i = 0; i < list.size(); i++) {
            arrs.add(list.get(i) - 1);
        }
        return arrs;
    }

    private class SelectionAdapter extends ArrayAdapter<String> {

        private SelectionAdapter(Context context, String[] strings) {
            // The resource id is 0 because getView inflates its own row layout and never uses
            // ArrayAdapter's default views.
            super(context, 0, strings);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            View contentView;
            CheckedTextView mTextView;
            if (convertView == null) {
                View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_multi_select_dialog, null);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                mTextView = (CheckedTextView) itemView.findViewById(R.id.item_tv);
                mTextView.setLayoutParams(params);
                contentView = mTextView;
            } else {
                contentView = convertView;
                // A recycled row is the CheckedTextView itself, so it can be cast directly.
                mTextView = (CheckedTextView) contentView;
            }

            mTextView.setText(getItem(position));

            // The listener is set again on every bind, so the position it captures matches the
            // row's current position after recycling.
            mTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (checkedPoses.contains(position)) {
                        // Integer.valueOf makes this remove by value. Passing the int directly
                        // would remove by list index instead.
                        checkedPoses.remove(Integer.valueOf(position));
                    } else {
                        checkedPoses.add(position);
                    }

                    // Redraws the list so each row's checked state matches checkedPoses.
                    SelectionAdapter.this.notifyDataSetChanged();
                }
            });

            // The checked state is set on every bind, because a recycled row still carries the
            // state of its previous position.
            if (checkedPoses.contains(position)) {
                mTextView.setChecked(true);
            } else {
                mTextView.setChecked(false);
            }

            return contentView;
        }
    }

    /**
     * 条目选择
     */
    public interface OnItemSelectListener {
        void OnItemSelected(int checkedId, int position, String item);
    }

    /**
     * 确认监听器
     */
    public interface OnConfirmListener {
        /**
         * selectedArr holds 1-based ids, selectedPoses the 0-based positions, and content the
         * labels joined with "、".
         */
        void onConfirm(ArrayList<Integer> selectedArr, List<Integer> selectedPoses, String content);
    }

    public MultiSelectDialog setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        // Returns this so it can be chained after createDialog.
        return this;
    }
}
