/*
 * Lays out the products of one ChildItem as a grid block of at most five product cells plus one
 * trailing cell. getItemCount decides the number of cells and stores it in rowItemCount.
 * getItemViewType maps each position to a product cell, a "more" cell or an invisible blank
 * filler, and createViewHolder and bindViewHolder build and fill the matching holder.
 * getDecoration reads rowItemCount, so it relies on getItemCount having already run for the
 * current data. Product cells open ProductDetailActivity, and the more cell opens
 * ProductListActivity for the item's spuId.
 */
package com.torsano.commerce.items;

import android.content.Intent;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.commerce.R;
import com.torsano.commerce.activities.ProductDetailActivity;
import com.torsano.commerce.activities.ProductListActivity;
import com.torsano.commerce.models.ChildItem;
import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.DecorationSpec;
import com.torsano.cwidget.decoration.LineDrawer;
import com.torsano.cwidget.decoration.TaggedViewHolder;
import com.torsano.lib.helper.ScreenUtils;

public class LifeGoodsItem extends BaseItemBinder<ChildItem, TaggedViewHolder> {

    private final int goodsType = 1;
    private final int moreType = 2;
    private final int blankType = 3;

    /**
     * Measured height of a product cell, taken when a product holder is created and used as the
     * minimum height of the more cell. It stays 0 until the first product holder exists.
     */
    private int moreHeight = 0;

    private int rowItemCount = 0;
    private final int maxVisibleCount = 5;


    /**
     * Two thin gray full-length lines, with edge values 8 and 2. Used for even positions outside
     * the last row.
     */
    private DecorationSpec normalDecoration = new DecorationSpec()
            .addDrawer(new LineDrawer().setEdge(8).setColor(0xffe6e6e6).setLineLength(-1).setLineWidth(1).setGravity(Gravity.CENTER))
            .addDrawer(new LineDrawer().setEdge(2).setColor(0xffe6e6e6).setLineLength(-1).setLineWidth(1).setGravity(Gravity.CENTER));

    private DecorationSpec lastRowEvenDecoration = new DecorationSpec()
            .addDrawer(new LineDrawer().setEdge(2).setColor(0xffe6e6e6).setLineLength(-1).setLineWidth(1).setGravity(Gravity.CENTER));

    private DecorationSpec lastRowOddDecoration = new DecorationSpec()
            .addDrawer(new LineDrawer().setEdge(8).setColor(0xffe6e6e6).setLineLength(-1).setLineWidth(1).setGravity(Gravity.CENTER));

    @Override
    public int getItemViewType(int position) {
        ChildItem data = getData();
        // Worked cases: with 3 products, positions 0 to 2 are products and position 3 is blank.
        // With 7 products, positions 0 to 4 are products and position 5 is more. Positions past
        // the visible products are blank when the list fits in five, and more when it is longer.
        if (Math.min(data.productList.size(), maxVisibleCount) > position) {
            return goodsType;
        } else if(data.productList.size() <= maxVisibleCount) {
            return blankType;
        } else {
            return moreType;
        }
    }

    @Override
    protected TaggedViewHolder createViewHolder(ViewGroup parent, int viewType) {
        TaggedViewHolder holder = null;
        switch (viewType) {
            case goodsType: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_life_home_goods, parent, false);
                GoodsViewHolder viewHolder = new GoodsViewHolder(view);
                holder = viewHolder;
                // The image is square and scales with the screen at 140/375 of its width. For a
                // 1080-pixel screen, 1080 * 140 / 375 = 403 after integer division.
                int childWidth = ScreenUtils.getScreenWidth(context) * 140 / 375;
                ViewGroup.LayoutParams lp = viewHolder.mIvGoodsPic.getLayoutParams();
                lp.width = childWidth;
                lp.height = childWidth;

                // The cell is measured with its height unconstrained to find its natural height,
                // which becomes the minimum height of more cells.
                moreHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                view.measure(childWidth, moreHeight);
                moreHeight = view.getMeasuredHeight();
                break;
            }
            case moreType: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_life_goods_more, parent, false);
                // Uses whatever moreHeight holds now, so a more holder created before any product
                // holder gets a minimum height of 0.
                view.setMinimumHeight(moreHeight);
                MoreViewHolder viewHolder = new MoreViewHolder(view);
                holder = viewHolder;
                break;
            }
            case blankType: {
                // The blank filler is a bare invisible View with no listener. It keeps its grid
                // slot but shows nothing and does nothing, and bindViewHolder binds nothing for
                // it.
                View view = new View(context);
                MoreViewHolder viewHolder = new MoreViewHolder(view);
                holder = viewHolder;
                holder.view.setVisibility(View.INVISIBLE);
                holder.view.setOnClickListener(null);
                break;
            }
        }
        return holder;
    }

    @Override
    public DecorationSpec getDecoration(int position) {
        int itemCount = rowItemCount;
        // The last two positions count as the last row. With rowItemCount 6: position 4 (even)
        // gets lastRowEvenDecoration, position 5 (odd) gets null, position 0 gets normalDecoration
        // and position 1 gets lastRowOddDecoration.
        int fromBottom = itemCount - position - 1;
        boolean lastRow = fromBottom < 2;
        if (position % 2 == 0) {
            return lastRow ? lastRowEvenDecoration : normalDecoration;
        } else {
            return lastRow ? null : lastRowOddDecoration;
        }
    }

    @Override
    public int getSpanSize(int position) {
        // Every cell takes one span; getDecoration treats positions in pairs of even and odd.
        return 1;
    }

    @Override
    protected void bindViewHolder(TaggedViewHolder vh, final ChildItem data, final int position) {
        // The view type is recomputed from position, so it matches the one createViewHolder used
        // and the casts below hold.
        switch (getItemViewType(position)) {
            case goodsType: {
                final ChildItem.ProductListEntity product = data.productList.get(position);
                GoodsViewHolder holder = (GoodsViewHolder) vh;
                holder.mTvActualPrice.setText("¥" + ScreenUtils.formatPrice(product.priceLow));
                // setFlags replaces all paint flags with strike-through plus anti-aliasing, which
                // crosses out the market price.
                holder.mTvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                holder.mTvOriginPrice.setText("¥" + ScreenUtils.formatPrice(product.marketPrice));
                ImageLoader.loadImageDefault(getContext(), ((GoodsViewHolder) vh).mIvGoodsPic, product.image);
                holder.mTvGoodsTitle.setText(product.productName);
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ProductDetailActivity.class);
                        // productId is passed as a String extra, made by concatenating it with an
                        // empty string.
                        intent.putExtra("productId", product.productId + "");
                        context.startActivity(intent);
                    }
                });
                break;
            }
            case moreType: {
                ((MoreViewHolder) vh).view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ProductListActivity.class);
                        intent.putExtra("spuId", data.spuId);
                        context.startActivity(intent);
                    }
                });
                break;
            }
        }
    }

    @Override
    protected int getItemCount(ChildItem data) {
        // rowItemCount is shared state that getDecoration reads later. An odd count up to five is
        // rounded up to even by one blank cell: 3 gives 4, 5 gives 6, and 4 stays 4. More than
        // five gives 6, that is five products and one more cell. Null or empty data gives 0.
        if (data == null || data.productList == null || data.productList.size() == 0) {
            rowItemCount = 0;
        } else if (data.productList.size() <= maxVisibleCount) {
            int size = Math.min(data.productList.size(), maxVisibleCount);
            rowItemCount = size % 2 != 0 ? size + 1 : size;
        } else {
            rowItemCount = maxVisibleCount + 1;
        }
        return rowItemCount;
    }

    /**
     * Holder for both the more cell and the blank filler; it binds no child views.
     */
    public class MoreViewHolder extends TaggedViewHolder {

        public MoreViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Product cell holder. Its fields are filled by ButterKnife.bind in the constructor.
     */
    static class GoodsViewHolder extends TaggedViewHolder {

        @BindView(R.id.iv_goods_pic)
        ImageView mIvGoodsPic;
        @BindView(R.id.tv_goods_title)
        TextView mTvGoodsTitle;
        @BindView(R.id.tv_actual_price)
        TextView mTvActualPrice;
        @BindView(R.id.tv_origin_price)
        TextView mTvOriginPrice;

        GoodsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
