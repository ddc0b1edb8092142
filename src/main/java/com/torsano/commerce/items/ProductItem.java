/*
 * Binds a list of ProductDetail to rows of the shop product layout within the base item-binder
 * scheme. createViewHolder inflates a row and looks up its views once, bindViewHolder fills image,
 * name and both prices for one position, and getItemCount reports the list size. A tap on a row
 * opens NewProductDetailActivity with the product id and the latitude and longitude last given to
 * setLocation; the click reads those fields when it fires, not when the row is bound.
 */
package com.torsano.commerce.items;

import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.commerce.R;
import com.torsano.commerce.activities.NewProductDetailActivity;
import com.torsano.commerce.models.ProductDetail;
import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;
import com.torsano.lib.helper.ScreenUtils;

import java.util.List;

/**
 * The products of a coupon shop, one row each; a tap opens the product with the shop location.
 */
public class ProductItem extends BaseItemBinder<List<ProductDetail>, ProductItem.ProductViewHolder> {

    private String latitude;
    private String longitude;

    /**
     * Until this is called, the lat and lng extras sent on a tap are null.
     */
    public void setLocation(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    protected ProductViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout parameters; false leaves adding the view to the
        // list.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_shop_product, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    protected void bindViewHolder(ProductViewHolder holder, List<ProductDetail> data, int position) {
        // position indexes the list directly, so it must be below getItemCount(data).
        final ProductDetail product = data.get(position);
        ImageLoader.loadImageDefault(getContext(), holder.mIvProductImg, product.getCoverImg());
        holder.mTvProductName.setText(product.getName());
        holder.mTvRealPrice.setText("¥" + ScreenUtils.formatPrice(product.getRealPrice()));
        // Sets the paint flags outright rather than adding to them, so a reused row gets the
        // strike-through and anti-aliasing again on every bind.
        holder.mTvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.mTvMarketPrice.setText("¥" + ScreenUtils.formatPrice(product.getFakePrice()));
        // A new listener per bind captures this row's product, so a recycled row opens the product
        // it now shows.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), NewProductDetailActivity.class);
                intent.putExtra("productId", product.getProductId());
                intent.putExtra("lat", latitude);
                intent.putExtra("lng", longitude);
                getContext().startActivity(intent);
            }
        });
    }

    @Override
    protected int getItemCount(List<ProductDetail> data) {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    public static class ProductViewHolder extends TaggedViewHolder {
        ImageView mIvProductImg;
        TextView mTvProductName;
        TextView mTvRealPrice;
        TextView mTvMarketPrice;

        public ProductViewHolder(View view) {
            super(view);
            mIvProductImg = (ImageView) view.findViewById(R.id.iv_product_image);
            mTvProductName = (TextView) view.findViewById(R.id.tv_product_name);
            mTvRealPrice = (TextView) view.findViewById(R.id.tv_product_price);
            mTvMarketPrice = (TextView) view.findViewById(R.id.tv_product_oldprice);
        }
    }
}
