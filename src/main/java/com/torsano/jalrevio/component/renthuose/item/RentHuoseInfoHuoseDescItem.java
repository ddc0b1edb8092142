/*
 * Shows a listing's free-text house description: the one-view layout is inflated once per holder,
 * and each bind puts the item string into it unchanged.
 */
package com.torsano.jalrevio.component.renthuose.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;
import com.torsano.jalrevio.R;

public class RentHuoseInfoHuoseDescItem extends BaseItemBinder<String,RentHuoseInfoHuoseDescItem.ViewHolder> {

    @Override
    protected TaggedViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_rent_huose_info_huose_desc,parent,false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(ViewHolder holder, String item, int position) {
        // The string is set as it is; a null item leaves the TextView empty.
        holder.mTvHuoseDesc.setText(item);
    }

    @Override
    protected int getItemType(String item) {
        // Every item gets type 1, null or empty included, unlike RentHuoseInfoLimitItem, which
        // sends those to type 0.
        return 1;
    }

    public static class ViewHolder extends TaggedViewHolder{
        @BindView(R.id.tv_huose_desc)
        TextView mTvHuoseDesc;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
