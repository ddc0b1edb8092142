/*
 * Shows a list of ModuleAd entries as one cell each, with a circular image, the ad name, and a tap
 * that hands the ad to AdvertRouter. A null list gives no cells; otherwise cell i binds entry i.
 */
package com.torsano.jalrevio.component.main.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.session.AdvertRouter;
import com.torsano.router.model.bean.ModuleAd;

import java.util.List;

public class LivingHomeItem extends BaseItemBinder<List<ModuleAd>, LivingHomeItem.LivingHomeHolder> {

    /**
     * An inner, non-static class, so each holder keeps a reference to its enclosing
     * LivingHomeItem.
     */
    public class LivingHomeHolder extends TaggedViewHolder {

        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_label)
        TextView mTvLabel;

        LivingHomeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getSpanSize(int i) {
        return 1;
    }

    @Override
    protected TaggedViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_living_home, viewGroup, false);
        return new LivingHomeHolder(root);
    }

    @Override
    protected void onBindViewHolder(LivingHomeHolder viewHolder, List<ModuleAd> entities, int i) {
        // The ad is captured in a final local so the click listener routes the ad bound at this
        // position; rebinding the holder replaces the listener.
        final ModuleAd ad = entities.get(i);
        ImageLoader.loadCircleImage(context, viewHolder.mIvIcon, ad.getImage());
        viewHolder.mTvLabel.setText(ad.getAdvertName());
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvertRouter.openAdvert(getContext(), ad);
            }
        });
    }

    @Override
    protected int getItemCount(List<ModuleAd> entities) {
        return entities == null ? 0 : entities.size();
    }
}
