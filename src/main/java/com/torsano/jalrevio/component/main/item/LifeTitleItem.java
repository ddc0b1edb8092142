/*
 * Binds an optional TitleData to a single header row showing a title, a sub-info line, an optional
 * leading icon and a click listener. getItemCount returns one row when data is present and none
 * when it is null, so a null TitleData shows no header.
 */
package com.torsano.jalrevio.component.main.item;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;
import com.torsano.jalrevio.R;

public class LifeTitleItem extends BaseItemBinder<LifeTitleItem.TitleData, LifeTitleItem.ViewHolder> {

    @Override
    protected TaggedViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_life_title, viewGroup, false));
    }

    @Override
    protected int getItemCount(LifeTitleItem.TitleData titleData) {
        return titleData != null ? 1 : 0;
    }

    @Override
    protected void onBindViewHolder(LifeTitleItem.ViewHolder viewHolder, LifeTitleItem.TitleData titleData, int i) {
        viewHolder.view.setOnClickListener(titleData.clickListener);
        viewHolder.mTvTitle.setText(titleData.title);
        viewHolder.mTvSubInfo.setText(titleData.subInfo);
        // Sub-info visibility follows the title, not the sub-info itself. A null title hides the
        // sub-info but keeps its space (INVISIBLE), while a non-null title shows it even when the
        // sub-info is null. Both branches run so a recycled view is reset.
        if (titleData.title == null) {
            viewHolder.mTvSubInfo.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.mTvSubInfo.setVisibility(View.VISIBLE);
        }
        // A negative iconRes means no icon, and the drawables are then cleared explicitly so an
        // icon from an earlier bind does not linger.
        if (titleData.iconRes >= 0) {
            Drawable icon = getContext().getResources().getDrawable(titleData.iconRes);
            viewHolder.mTvTitle.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        } else {
            viewHolder.mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    public static class ViewHolder extends TaggedViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_sub_info)
        TextView mTvSubInfo;
    }

    /**
     * Plain data for the header row, set through the constructor. The listener may be null, and
     * passing null to setOnClickListener removes any click handler from the row.
     */
    public static class TitleData {
        public TitleData(String title, String subInfo, View.OnClickListener listener) {
            this.title = title;
            this.subInfo = subInfo;
            this.clickListener = listener;
        }

        private String title;
        private String subInfo;
        private View.OnClickListener clickListener;
        private int iconRes = -1; //图标资源id
    }
}
