/*
 * Binds one shop-info row with three actions: dialling the shop phone, reporting a collect tap
 * through the constructor's Handler, and starting a merchant video call. onCreateViewHolder
 * inflates the row. onBindViewHolder sets the collect button's selected state from the model and
 * installs click listeners that capture the bound ShopInfo. A null ShopInfo yields no row.
 */
package com.torsano.commerce.items;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.provider.PreferenceHelper;
import com.torsano.commerce.R;
import com.torsano.commerce.helper.MerchantVideoHelper;
import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;

public class ShopConsolItem extends BaseItemBinder<ShopConsolItem.ShopInfo, ShopConsolItem.InfoViewHolder> {

    /**
     * Receives message 17777 on each collect tap. It is used without a null check.
     */
    private Handler handler = null;

    public ShopConsolItem(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected TaggedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.item_coupon_consol, parent, false);
        return new InfoViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(InfoViewHolder holder, final ShopInfo shopInfo, int position) {
        holder.mLlCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but places no call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shopInfo.getShopPhone()));
                getActivity().startActivity(intent);
            }
        });
        // Reflects isCollect only at bind time; the state changes only when the row is bound
        // again.
        holder.mTvCollectShop.setSelected(shopInfo.isCollect());
        // Unlike the phone and video actions, which listen on their LinearLayouts, this listener
        // sits on the TextView itself.
        holder.mTvCollectShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tell the owner of the handler that the collect button was tapped
                handler.sendEmptyMessage(17777);
            }
        });
        holder.mLlCallVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the xid stored in preferences together with the shop's phone, id, name
                // and logo.
                MerchantVideoHelper.startMerchantVideo(v.getContext(),
                        PreferenceHelper.getInstance(v.getContext()).getXid(), shopInfo.getShopPhone(), shopInfo.getShopId(),
                        shopInfo.getShopName(), shopInfo.getShopLogo());
            }
        });
    }

    @Override
    protected int getItemCount(ShopInfo shopInfo) {
        return shopInfo == null ? 0 : 1;
    }

    public static class InfoViewHolder extends TaggedViewHolder {

        @BindView(R.id.tv_call_video)
        TextView mTvCallVideo;
        @BindView(R.id.ll_call_video)
        LinearLayout mLlCallVideo;
        @BindView(R.id.tv_collect_shop)
        TextView mTvCollectShop;
        @BindView(R.id.ll_collect_shop)
        LinearLayout mLlCollectShop;
        @BindView(R.id.tv_call_phone)
        TextView mTvCallPhone;
        @BindView(R.id.ll_call_phone)
        LinearLayout mLlCallPhone;

        public InfoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Model contract the row reads. Phone, id, name and logo feed the actions, and isCollect sets
     * the button state.
     */
    public interface ShopInfo {
        String getShopLogo();

        String getShopId();

        String getShopName();

        boolean isCollect();

        String getShopPhone();

    }

}
