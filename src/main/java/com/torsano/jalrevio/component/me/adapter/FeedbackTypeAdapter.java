/*
 * Shows feedback types as a single-choice list of checkable text rows in a RecyclerView. A tap
 * stores the row in selectedPosition, reports it through OnTypeSelectedListener and rebinds every
 * row, and binding checks only the row that matches selectedPosition. addTypes appends more types
 * to the same list, and SpacingItemDecoration pads each row on three sides.
 */
package com.torsano.jalrevio.component.me.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.FeedBackType;

import java.util.List;

public class FeedbackTypeAdapter extends RecyclerView.Adapter {
    private List<FeedBackType> types;
    /**
     * -1 matches no position, so nothing is checked until a row is tapped or setSelectedPosition
     * is called.
     */
    private int selectedPosition = -1;
    OnTypeSelectedListener onTypeSelectedListener;

    public FeedbackTypeAdapter(List<FeedBackType> types) {
        this.types = types;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_feedback_type, null);
        return new TypeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CheckedTextView checkedTextView = (CheckedTextView) ((TypeViewHolder) holder).getTextView();
        checkedTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckedTextView checkedTextView = (CheckedTextView) v;
                // The choice is stored before notifyDataSetChanged rebinds all rows, so the rebind
                // unchecks the previous row and checks this one. setOnTypeSelectedListener has to
                // be called before any tap reaches this point.
                setSelectedPosition(position);
                onTypeSelectedListener.onTypeSelected(position);
                notifyDataSetChanged();
            }
        });
        if (selectedPosition == position) {
            checkedTextView.setChecked(true);
        } else {
            checkedTextView.setChecked(false);
        }
        ((TypeViewHolder) holder).getTextView().setText(types.get(position).suggestionTypeName);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setOnTypeSelectedListener(OnTypeSelectedListener onTypeSelectedListener) {
        this.onTypeSelectedListener = onTypeSelectedListener;
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One constant type, so every row uses the same layout and any holder can be reused for
        // any row.
        return 1;
    }

    public void addTypes(List<FeedBackType> types) {
        // The old size marks where the new rows start: with 3 types present and 2 added, the
        // insert is reported at index 3 for 2 rows. Appending leaves earlier positions unchanged,
        // and the click listeners of already-bound rows captured those positions. The list passed
        // to the constructor must accept addAll.
        int code = this.types.size();
        this.types.addAll(types);
        notifyItemRangeInserted(code, types.size());
    }

    public class TypeViewHolder extends RecyclerView.ViewHolder {
        private CheckedTextView checkedTextView;

        public TypeViewHolder(View itemView) {
            super(itemView);
            checkedTextView = (CheckedTextView) itemView.findViewById(R.id.item_tv);
        }

        public TextView getTextView() {
            return checkedTextView;
        }

    }

    public interface OnTypeSelectedListener {
        void onTypeSelected(int position);
    }

    public static class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        int spacing;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Offsets are in pixels and the bottom offset stays 0, so the gap between stacked rows
            // comes only from the next row's top offset.
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.top = spacing;
        }

        public SpacingItemDecoration(int spacing) {
            super();
            this.spacing = spacing;
        }
    }
}
