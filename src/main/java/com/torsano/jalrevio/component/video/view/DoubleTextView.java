/*
 * Two-segment selector built from an inflated layout, in which the left text view is option 0 and
 * the right one is option 1. A click colours the clicked segment as selected and the other as
 * unselected, then reports the index to an optional OnSelectedChangeListener. XML attributes
 * supply both labels and the initially selected index, which is applied without notifying anyone.
 */
package com.torsano.jalrevio.component.video.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.jalrevio.R;

public class DoubleTextView extends RelativeLayout {

    /**
     * Holds the two segments; Butter Knife fills its fields in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.video_list_tv)
        TextView videoListTv;
        @BindView(R.id.photo_list_tv)
        TextView photoListTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private ViewHolder holder;

    public DoubleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Skips init, so nothing is inflated and holder stays null; the text setters and click
     * handling need the attrs constructor.
     */
    public DoubleTextView(Context context) {
        super(context);
    }

    private void init(Context context, AttributeSet attrs) {
        // Attaches the layout to this view, so the holder binds against the inflated children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_double_textview, this, true);
        holder = new ViewHolder(inflate);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.DoubleTextView);
            // Styleable index 1 is the left label, index 0 the right label, and index 2 the
            // selected index, which defaults to 0.
            String leftText = typedArray.getString(1);
            String rightText = typedArray.getString(0);
            int index = typedArray.getInt(2, 0);
            typedArray.recycle();

            if (leftText != null) {
                holder.videoListTv.setText(leftText);
            }
            if (rightText != null) {
                holder.photoListTv.setText(rightText);
            }
            // Applied before any listener can be set, so the initial selection never fires
            // onSelected.
            setDefaultSelect(index);
        }

        holder.videoListTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                updateSelection(holder.videoListTv, holder.photoListTv);
                // The listener is optional; clicks before one is set only update the selection.
                if (selectListener != null) {
                    selectListener.onSelected(0);
                }
            }
        });
        holder.photoListTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                updateSelection(holder.photoListTv, holder.videoListTv);
                if (selectListener != null) {
                    selectListener.onSelected(1);
                }
            }
        });
    }

    /**
     * @param enableView  选中View
     * @param disableView 未选中View
     */
    private void updateSelection(TextView enableView, TextView disableView) {
        enableView.setTextColor(getResources().getColor(R.color.background_white));
        // mutate() gives this view its own drawable state, so the recolouring does not reach other
        // views that share the background resource; the background has to be a GradientDrawable or
        // the cast fails.
        GradientDrawable left = (GradientDrawable) enableView.getBackground().mutate();
        left.setColor(getResources().getColor(R.color.font_special));

        disableView.setTextColor(getResources().getColor(R.color.font_special));
        GradientDrawable right = (GradientDrawable) disableView.getBackground().mutate();
        right.setColor(getResources().getColor(R.color.background_white));
    }

    public void setLeftText(String text) {
        holder.videoListTv.setText(text);
    }

    public void setRightText(String text) {
        holder.photoListTv.setText(text);
    }

    private void setDefaultSelect(final int index) {
        // Only 0 and 1 change anything; other values leave both segments as the layout drew them.
        switch (index) {
            case 0:
                updateSelection(holder.videoListTv, holder.photoListTv);
                break;

            case 1:
                updateSelection(holder.photoListTv, holder.videoListTv);
                break;
        }

    }

    private OnSelectedChangeListener selectListener;

    public void setOnSelectedChangeListener(OnSelectedChangeListener listener) {
        this.selectListener = listener;
    }

    public interface OnSelectedChangeListener {
        void onSelected(int position);
    }
}
