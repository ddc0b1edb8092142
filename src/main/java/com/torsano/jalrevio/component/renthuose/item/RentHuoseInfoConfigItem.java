/*
 * Renders a fixed grid of thirteen household facilities, each an icon plus a label. Each cell is
 * shaded by whether its 1-based number appears in the comma-separated string from the binder's
 * getData(). bindViewHolder hands a fresh ConfigGridAdapter the two parallel resource arrays. The
 * adapter's getView inflates or recycles a cell and sets icon and text by position. It then draws
 * listed facilities in black and the rest in the border color with struck-through labels.
 */
package com.torsano.jalrevio.component.renthuose.item;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;
import com.torsano.jalrevio.R;

public class RentHuoseInfoConfigItem  extends BaseItemBinder<String,RentHuoseInfoConfigItem.ViewHolder> {

    /**
     * Label strings for the grid cells; entry i pairs with iconIds[i] and stands for facility
     * number i+1 in the data string, so this order must match both that numbering and the order of
     * iconIds.
     */
    private int[] textIds = new int[]{
            R.string.bed, R.string.sofa, R.string.furniture, R.string.refrigerator,
            R.string.television, R.string.wifi, R.string.air_conditioner, R.string.heating,
            R.string.heater, R.string.washer, R.string.naturalgas, R.string.balcony,
            R.string.closestool
    };

    /**
     * Icons in the same order as textIds; the adapter indexes both by position but counts cells by
     * textIds.length, so this array must be at least as long.
     */
    private int[] iconIds = new int[]{
            R.mipmap.ic_bed, R.mipmap.ic_sofa, R.mipmap.ic_furniture, R.mipmap.ic_refrigerator,
            R.mipmap.ic_television, R.mipmap.ic_wifi, R.mipmap.ic_air_conditioner, R.mipmap.ic_heating,
            R.mipmap.ic_heater, R.mipmap.ic_washer, R.mipmap.ic_naturalgas, R.mipmap.ic_balcony,
            R.mipmap.ic_closestool
    };

    @Override
    protected TaggedViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_rent_huose_info_config, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(ViewHolder holder, String item, int position) {
        // A new adapter is built on each bind, so the grid re-reads getData() for every cell it
        // draws; both arrays are passed by reference.
        holder.mGvConfig.setAdapter(new ConfigGridAdapter(getContext(),textIds,iconIds));
    }

    @Override
    protected int getItemType(String item) {
        return 1;
    }

    public static class ViewHolder extends TaggedViewHolder {
        @BindView(R.id.gv_config)
        GridView mGvConfig;

        public ViewHolder(View view) {
            super(view);
            // ButterKnife.bind locates the matching _ViewBinding class and fills mGvConfig, so the
            // field is usable once the constructor returns.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Non-static so getView can call the enclosing binder's getData(); the context is kept only to
     * inflate cells and resolve strings and colors.
     */
    class ConfigGridAdapter extends BaseAdapter {
        private int[] textIds = null;
        private int[] iconIds = null;
        private Context context;

        public ConfigGridAdapter(Context context, int[] textIds, int[] iconIds) {
            this.context = context;
            this.textIds = textIds;
            this.iconIds = iconIds;
        }

        @Override
        public int getCount() {
            // The cell count comes from textIds alone; with the thirteen entries above the grid
            // shows thirteen cells.
            return textIds.length;
        }

        @Override
        public Object getItem(int position) {
            // The item is just the boxed position, and ids equal positions as well.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            GridItemHolder holder = null;
            // A new cell gets its views looked up once and stored in its tag; a reused cell gets
            // them back from that tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_config_gridview, parent, false);
                holder = new GridItemHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.img);
                holder.label = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (GridItemHolder) convertView.getTag();
            }
            // Icon and label are set on every call, because a recycled cell still shows whatever
            // position it held before.
            holder.icon.setImageResource(iconIds[position]);
            holder.label.setText(context.getResources().getString(textIds[position]));
            // The data is a comma-separated list of 1-based facility numbers; listed ones are highlighted
            if (getData() == null || getData().equals("")) {
                // With no data at all, every facility is drawn in the border color with its label
                // struck through.
                holder.icon.setColorFilter(context.getResources().getColor(R.color.border_recommendation));
                holder.label.setTextColor(context.getResources().getColor(R.color.border_recommendation));
                holder.label.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }else {
                // Each piece must be a plain integer; a non-numeric piece, such as one with spaces
                // around it, makes Integer.parseInt throw NumberFormatException.
                String[] datas = getData().split(",");
                for (int i = 0; i < datas.length; i++) {
                    // The loop stops at the first entry that matches this cell, and each mismatch
                    // before that dims it, so the cell ends highlighted only if some entry
                    // matches. Example with data "1,3": position 2 meets 3-1=2 and turns black;
                    // position 1 meets 0 and 2, matches neither, and stays dimmed.
                    if (Integer.parseInt(datas[i])-1 == position ){
                        holder.icon.setColorFilter(context.getResources().getColor(R.color.black));
                        holder.label.setTextColor(context.getResources().getColor(R.color.black));
                        // Leaving only the anti-alias flag drops any strike-through left over from
                        // the cell's previous position.
                        holder.label.getPaint().setFlags(0);
                        holder.label.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                        break;
                    }else {
                        holder.icon.setColorFilter(context.getResources().getColor(R.color.border_recommendation));
                        holder.label.setTextColor(context.getResources().getColor(R.color.border_recommendation));
                        holder.label.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    }
                }
            }
            return convertView;
        }

        /**
         * Per-cell cache of the looked-up views, kept as the cell's tag.
         */
        private class GridItemHolder {
            ImageView icon;
            TextView label;
        }
    }
}
