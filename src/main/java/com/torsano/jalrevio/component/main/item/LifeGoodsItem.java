/*
 * Turns one ChildItem's product list into grid cells: one cell per product, then possibly a
 * trailing cell that is either a visible link to the full product list or an invisible filler.
 * getItemCount decides how many cells exist, and getItemViewType uses the same list size to pick
 * the kind of each position. onCreateViewHolder and onBindViewHolder then build and fill that
 * kind. Product cells are sized from the screen width, and their measured height is kept in
 * itemHeight for the more cell to reuse.
 */
package com.torsano.jalrevio.component.main.item;

import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.commerce.activities.ProductDetailActivity;
import com.torsano.commerce.activities.ProductListActivity;
import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.ChildItem;

/**
 * 生活 - 商品列表
 */

public class LifeGoodsItem extends BaseItemBinder<ChildItem, TaggedViewHolder> {


    private final int typeProduct = 1;
    private final int typeMore = 2;
    private final int typeHiddenMore = 3;

    /**
     * Measured height of the most recently created product cell. It stays 0 until one is built, so
     * a more cell created before any product cell gets no minimum height.
     */
    private int itemHeight = 0;

    @Override
    public int getItemViewType(int position) {
        // Positions below the product count are products. The padding position after fewer than
        // five products is the hidden filler; otherwise it is the more link. With 3 products,
        // positions 0 to 2 are products and position 3 is hidden; with 6, position 6 is the more
        // link.
        ChildItem item = getData();
        if (item.productList.size() > position) {
            return typeProduct;
        } else if (item.productList.size() < 5) {
            return typeHiddenMore;
        } else {
            return typeMore;
        }
    }

    @Override
    protected TaggedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TaggedViewHolder viewHolder = null;
        switch (viewType) {
            case typeProduct:
                View view = LayoutInflater.from(context).inflate(R.layout.item_life_home_goods, parent, false);
                GoodsViewHolder goodsViewHolder = new GoodsViewHolder(view);
                viewHolder = goodsViewHolder;
                int screenWidth = ScreenUtils.getScreenWidth(context);
                // The picture is a square scaled as 140 parts of a 375-part screen width; on a
                // 1080-pixel screen that is 1080 * 140 / 375 = 403 pixels after integer division.
                int size = screenWidth * 140 / 375;
                ViewGroup.LayoutParams layoutParams = goodsViewHolder.mIvGoodsPic.getLayoutParams();
                layoutParams.width = size;
                layoutParams.height = size;
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                // Measuring at the picture width with no height limit gives the cell's natural
                // height before it is laid out.
                view.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY), heightMeasureSpec);
                itemHeight = view.getMeasuredHeight();
                break;
            case typeMore:
                view = LayoutInflater.from(context).inflate(R.layout.item_life_goods_more, parent, false);
                // Keeps the more cell at least as tall as a product cell.
                view.setMinimumHeight(itemHeight);
                viewHolder = new MoreViewHolder(view);
                break;
            case typeHiddenMore:
                view = LayoutInflater.from(context).inflate(R.layout.item_life_goods_more, parent, false);
                MoreViewHolder moreViewHolder = new MoreViewHolder(view);
                viewHolder = moreViewHolder;
                // INVISIBLE keeps the filler's space in the grid while showing nothing, and
                // clearing the listener makes it inert. onBindViewHolder has no case for this
                // kind, so nothing is set on it later.
                moreViewHolder.view.setVisibility(View.INVISIBLE);
                moreViewHolder.view.setOnClickListener(null);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getSpanSize(int position) {
        return 1;
    }

    @Override
    protected void onBindViewHolder(TaggedViewHolder viewHolder, final ChildItem item, int position) {
        switch (getItemViewType(position)) {
            case typeProduct:
                final ChildItem.ProductListEntity product = item.productList.get(position);
                GoodsViewHolder goodsViewHolder = (GoodsViewHolder) viewHolder;
                goodsViewHolder.mTvActualPrice.setText("¥" + ScreenUtils.formatPrice(product.priceLow));
                // setFlags replaces the paint's flags with strike-through plus anti-aliasing, so
                // the original price is drawn crossed out.
                goodsViewHolder.mTvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                goodsViewHolder.mTvOriginPrice.setText("¥" + ScreenUtils.formatPrice(product.marketPrice));
                ImageLoader.loadImageDefault(getContext(), ((GoodsViewHolder) viewHolder).mIvGoodsPic, product.image);
                goodsViewHolder.mTvGoodsTitle.setText(product.productName);
                goodsViewHolder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ProductDetailActivity.class);
                        // The product id goes into the intent as a string.
                        intent.putExtra("productId", ""+product.productId);
                        context.startActivity(intent);
                    }
                });
                break;
            case typeMore:
                MoreViewHolder moreViewHolder = (MoreViewHolder) viewHolder;
                moreViewHolder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ProductListActivity.class);
                        intent.putExtra("spuId", item.spuId);
                        context.startActivity(intent);
                    }
                });
                break;
        }
    }

    @Override
    protected int getItemCount(ChildItem item) {
        // A null item, a null list or an empty list gives no cells at all.
        if (item == null || item.productList == null || item.productList.size() == 0) {
            return 0;
        }
        // Under five products, an odd count gets one hidden filler cell to make the total even, so
        // 3 becomes 4 and 4 stays 4. Five or more products get one more-link cell, so 6 becomes 7.
        if (item.productList.size() < 5) {
            if (item.productList.size() % 2 != 0) {
                return item.productList.size() + 1;
            } else {
                return item.productList.size();
            }
        } else {
            return item.productList.size() + 1;
        }
    }

    static class GoodsViewHolder extends TaggedViewHolder {
        @BindView(R.id.iv_goods_pic)
        ImageView mIvGoodsPic;
        @BindView(R.id.tv_goods_title)
        TextView mTvGoodsTitle;
        @BindView(R.id.tv_actual_price)
        TextView mTvActualPrice;
        @BindView(R.id.tv_origin_price)
        TextView mTvOriginPrice;

        GoodsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class MoreViewHolder extends TaggedViewHolder {

        public MoreViewHolder(View itemView) {
            super(itemView);
        }
    }
}
