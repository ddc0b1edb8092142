/*
 * Lays out a shop's services as icon-and-label cells from a list of ShopService entries.
 * createViewHolder delegates to the overridable createServiceHolder, bindViewHolder takes the
 * entry at position from the whole list, and getRowIndex groups positions into rows.
 */
package com.torsano.commerce.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.commerce.R;
import com.torsano.commerce.models.ShopModel;
import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;

import java.util.List;

public class ShopServiceItem extends BaseItemBinder<List<ShopModel.ShopService>, ShopServiceItem.ServiceViewHolder> {

    @Override
    protected TaggedViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return createServiceHolder(parent, viewType);
    }

    // three services per row
    @Override
    public int getRowIndex(int condition) {
        // Integer division maps a position to its row: 0 to 2 give row 0, 3 to 5 give row 1, and 7
        // gives row 2.
        return condition / 3;
    }

    protected ServiceViewHolder createServiceHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shop_service, parent, false);
        return new ServiceViewHolder(view);
    }

    @Override
    protected void bindViewHolder(ServiceViewHolder vh, List<ShopModel.ShopService> data, int position) {
        ShopModel.ShopService ss = data.get(position);
        // No placeholder is used, so the icon stays empty until the image arrives.
        ImageLoader.loadImageNoPlaceholder(getContext(), vh.mIvIcon, ss.getLogoPic());
        vh.mTvLabel.setText(ss.getServiceName());
    }


    @Override
    protected int getItemViewType(List<ShopModel.ShopService> data) {
        // Returns the list size, which is 0 for both a null and an empty list.
        return data != null && data.size() != 0 ? data.size() : 0;
    }

    public static class ServiceViewHolder extends TaggedViewHolder {
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_label)
        TextView mTvLabel;

        public ServiceViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

}
