/*
 * Wheel-picker adapter that renders a string list as fixed-height text rows; the selected row gets
 * the window_green color and the large font size, and all other rows the font_negative color and a
 * second size. The base DefaultWheelAdapter supplies the inflated row layout and the selected
 * position.
 */
package com.torsano.jalrevio.component.car.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.widgets.wheelview.WheelPicker;

import java.util.List;

public class TextWheelAdapter extends WheelPicker.DefaultWheelAdapter {

    List<String> items;
    private int itemHeight;

    public TextWheelAdapter(Context context, List<String> items, int itemHeight) {
        super(context, R.layout.item_wheel_text, R.id.tv_wheel_item);
        this.items = items;
        this.itemHeight = itemHeight;
    }

    /**
     * Leaves items null, and getItemCount reports 0 while it stays null.
     */
    public TextWheelAdapter(Context context, int itemHeight) {
        super(context, R.layout.item_wheel_text, R.id.tv_wheel_item);
        this.itemHeight = itemHeight;
    }

    @Override
    public View getItem(int position, View convertView, ViewGroup viewGroup) {
        TextView itemView;
        if (convertView == null) {
            // The fixed height is applied only when a row is first inflated; recycled rows keep
            // the height they already have.
            convertView = super.getItem(position, convertView, viewGroup);
            itemView = (TextView) convertView.findViewById(R.id.tv_wheel_item);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        } else {
            itemView = (TextView) convertView.findViewById(R.id.tv_wheel_item);
        }
        itemView.setText(getItemText(position));

        // Color and size are set in both branches on every call, so a recycled view that was once
        // selected loses its highlight.
        if (getCurSelectedItemPosition() == position) {
            itemView.setTextColor(getContext().getResources().getColor(R.color.window_green));
            // The dimension is read in pixels and set with COMPLEX_UNIT_PX, so it is not scaled a
            // second time.
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimensionPixelSize(R.dimen.font_large));
        } else {
            itemView.setTextColor(getContext().getResources().getColor(R.color.font_negative));
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimensionPixelSize(R.dimen.font_shop_type));
        }
        return convertView;
    }

    @Override
    public CharSequence getItemText(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
