/*
 * Shows a list of ModuleAd entries as cells with a round icon and a label, one cell per entry,
 * each taking one grid span. A tapped cell does not navigate by itself: it sends a broadcast
 * carrying the ad, and a receiver in the same app decides what to do.
 */
package com.torsano.commerce.items;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.commerce.R;
import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;
import com.torsano.router.model.bean.ModuleAd;

import java.util.List;

public class LivingHomeItem extends BaseItemBinder<List<ModuleAd>, LivingHomeItem.LivingHomeHolder> {

    @Override
    protected LivingHomeHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_living_home, parent, false);
        return new LivingHomeHolder(view);
    }

    @Override
    protected void bindViewHolder(LivingHomeHolder holder, List<ModuleAd> data, int position) {
        // position must be below data.size(). getItemCount returns 0 for null data, so no bind
        // happens in that case.
        final ModuleAd ad = data.get(position);
        ImageLoader.loadCircleImage(context, holder.mIvIcon, ad.getImage());
        holder.mTvLabel.setText(ad.getAdvertName());
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setPackage limits the broadcast to this app's own package. The ModuleAd travels
                // under the extra key "data", which requires ModuleAd to be Parcelable or
                // Serializable.
                Intent intent = new Intent("com.dycommunity.dyshop.advert.ADVERT_MANAGER");
                intent.putExtra("data", ad);
                intent.setPackage(v.getContext().getPackageName());
                v.getContext().sendBroadcast(intent);
            }
        });
    }

    @Override
    protected int getItemCount(List<ModuleAd> data) {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getSpanSize(int position) {
        return 1;
    }

    public class LivingHomeHolder extends TaggedViewHolder {

        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_label)
        TextView mTvLabel;

        LivingHomeHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
