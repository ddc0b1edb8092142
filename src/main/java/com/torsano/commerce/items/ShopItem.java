/*
 * Shows one shop from a list of ShopSummary values as a tappable row with logo, name, distance
 * plus address, an optional arrow and a divider. bindViewHolder receives the whole list and picks
 * the entry at position, which also tells it whether the row is last. Coordinates given to
 * setLocation are shared by every row and, on a tap, go with the shop id to
 * CouponShopDetailActivity.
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
import com.torsano.commerce.activities.CouponShopDetailActivity;
import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 描述：店铺条目
 */
public class ShopItem extends BaseItemBinder<List<? extends ShopItem.ShopSummary>, ShopItem.ShopViewHolder> {

    private boolean showRightArrow = false;
    /**
     * Stay null until setLocation is called; until then a tap passes null as lat and lng.
     */
    private String latitude;
    private String longitude;

    public ShopItem(boolean showRightArrow) {
        this.showRightArrow = showRightArrow;
    }

    @Override
    protected TaggedViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_shop_shortcut, parent, false);
        return new ShopViewHolder(view);
    }

    public void setLocation(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    protected void bindViewHolder(ShopViewHolder vh, final List<? extends ShopSummary> data, int position) {
        final ShopSummary ss = data.get(position);
        if (showRightArrow) {
            vh.mIvRightArrow.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the arrow's space in the layout.
            vh.mIvRightArrow.setVisibility(View.INVISIBLE);
        }
        // The listener reads latitude and longitude when tapped, not when bound, so a later
        // setLocation call still applies to rows already shown.
        vh.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), CouponShopDetailActivity.class);
                intent.putExtra("lat", latitude);
                intent.putExtra("lng", longitude);
                intent.putExtra("shopId", ss.getShopId());
                getContext().startActivity(intent);
            }
        });

        // Every row but the last gets a divider: with three shops, positions 0 and 1 show it and
        // position 2 hides it.
        if (position + 1 < data.size()) {
            vh.mVShopDivider.setVisibility(View.VISIBLE);
        } else {
            vh.mVShopDivider.setVisibility(View.GONE);
        }
        ImageLoader.loadImageDefault(getContext(), vh.mIvPic, ss.getShopLogo());
        String location = "";
        // Distances are whole metres: 1234 becomes "1.2km" and 1000 becomes "1.0km", while 850
        // becomes "850m " with a trailing space before the address.
        if (ss.getShopDistance() >= 1000) {
            location = new DecimalFormat("0.0").format((float)ss.getShopDistance() / 1000) + "km" ;
        } else {
            location = ss.getShopDistance() + "m ";
        }
        vh.mTvLocation.setText(location + ss.getShopAddress());
        vh.mTvShopName.setText(ss.getShopName());
    }

    @Override
    protected int getItemViewType(List<? extends ShopSummary> data) {
        // Returns the list size as the view type, or 0 for a null list.
        return data != null ? data.size() : 0;
    }

    public static class ShopViewHolder extends TaggedViewHolder {
        @BindView(R.id.iv_pic)
        ImageView mIvPic;
        @BindView(R.id.tv_shop_name)
        TextView mTvShopName;
        @BindView(R.id.tv_location)
        TextView mTvLocation;
        @BindView(R.id.iv_right_arrow)
        ImageView mIvRightArrow;
        @BindView(R.id.v_shop_divider)
        View mVShopDivider;

        public ShopViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Any shop type can be listed by implementing this; getShopId feeds the detail screen and
     * getShopDistance the metre or kilometre text.
     */
    public interface ShopSummary {
        String getShopId();

        String getShopName();

        String getShopLogo();

        int getShopDistance();

        String getShopAddress();
    }
}
