/*
 * Fills the goods rows nested inside one settlement group. SettlementAdapter creates one instance
 * per group row and swaps in that group's cart list on each bind. bindHolder shows read-only data
 * for one GoodsInfo: title, quantity, specs, image and price. The row's selection checkbox and
 * quantity stepper are hidden, and the divider is hidden under the last item.
 */
package com.torsano.jalrevio.component.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.commerce.custom.AddAndSubView;
import com.torsano.commerce.models.ShopCarSettlementModel;
import com.torsano.commerce.models.SkuProperty;
import com.torsano.cwidget.decoration.TaggedViewHolder;
import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;

import java.util.List;

/**
 * 清单子商品
 */
public class SettlementSubAdapter extends BaseRecyclerAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SettleSubHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SettlementSubAdapter(Context context){
        super(context);
    }

    public SettleSubHolder createHolder(ViewGroup parent, int viewType) {
        // Every goods row uses the item_shop_car_child layout, so viewType is ignored.
        return new SettleSubHolder(this.inflateLayout(R.layout.item_shop_car_child));
    }

    public void bindHolder(final SettleSubHolder holder, final int position) {
        final ShopCarSettlementModel.GoodsInfo goodsInfo = (ShopCarSettlementModel.GoodsInfo) items.get(position);
        // Hidden before the null check, so a null item still shows no stepper; the early return
        // leaves the row's other views as the last bind set them.
        holder.viewBuyNum.setVisibility(View.INVISIBLE);

        if (goodsInfo == null){
            return;
        }
        holder.shopCarStatusItem.setVisibility(View.GONE);
        holder.shopCarGoodsTitle.setText(goodsInfo.getProductName());
        holder.shopCarGoodsNum.setText(String.format(context.getString(R.string.settle_goods_num), goodsInfo.getQuantity()));
        holder.tvGoodsNum.setText("x" + goodsInfo.getQuantity());
        // Made visible first because a recycled row may have hidden it for an item with no
        // specification.
        holder.shopCarGoodsSpecs.setVisibility(View.VISIBLE);
        List<SkuProperty> skuList = goodsInfo.getSkuPropertyList();
        if (skuList != null && skuList.size() > 0){
            StringBuilder skuStr = new StringBuilder();
            // Each property adds "name:value" followed by two blank signs; for example, properties
            // Color=Red and Size=L give "Color:Red" then "Size:L" in list order.
            for (SkuProperty skuProperty : skuList){
                skuStr.append(skuProperty.getPropertyName()).append(":").append(skuProperty.getPropertyValue()).append(context.getString(R.string.common_blank_sign)).append(context.getString(R.string.common_blank_sign));
            }
            holder.shopCarGoodsSpecs.setText(skuStr.toString());
        }else{
            String specification = goodsInfo.getSpecification();
            // INVISIBLE rather than GONE, so the row keeps the space of the specs line.
            if (TextUtils.isEmpty(specification)){
                holder.shopCarGoodsSpecs.setVisibility(View.INVISIBLE);
            }else{
                holder.shopCarGoodsSpecs.setText(String.format(context.getString(R.string.settle_format_specification), specification));
            }
        }
        ImageLoader.loadImageDefault(context, holder.shopCarGoodsImg, goodsInfo.getImage());
        holder.shopCarGoodsPrice.setTextColor(context.getResources().getColor(R.color.font_midle_yellow));
        holder.shopCarGoodsPrice.setText(String.format(context.getString(R.string.settle_goods_price), ScreenUtils.formatPrice(goodsInfo.getPrice())));
        holder.shopCarGoodsPrice.setTextSizes(18,12);
        holder.shopCarGoodsPrice.formatText();

        // Only the last item hides its divider; with three goods, position 2 hides it and
        // positions 0 and 1 show it. The else branch restores the divider on a row that was last
        // used at the final position.
        if (position == getItemCount()-1) {
            holder.shopCarItemDivider.setVisibility(View.INVISIBLE);
        } else {
            holder.shopCarItemDivider.setVisibility(View.VISIBLE);
        }
    }

    public class SettleSubHolder extends TaggedViewHolder  {
        @BindView(R.id.shop_car_status_item)
        CheckBox shopCarStatusItem;
        @BindView(R.id.shop_car_goods_img)
        ImageView shopCarGoodsImg;
        @BindView(R.id.shop_car_goods_price)
        MoneyTextView shopCarGoodsPrice;
        @BindView(R.id.shop_car_goods_title)
        TextView shopCarGoodsTitle;
        @BindView(R.id.shop_car_goods_specs)
        TextView shopCarGoodsSpecs;
        @BindView(R.id.shop_car_goods_num)
        TextView shopCarGoodsNum;
        @BindView(R.id.view_buy_num)
        AddAndSubView viewBuyNum;
        @BindView(R.id.shop_car_item_divider)
        View shopCarItemDivider;
        @BindView(R.id.tv_shop_car_goods_num)
        TextView tvGoodsNum;

        public SettleSubHolder(View itemView) {
            super(itemView);
            // Binds the row's views as soon as the holder exists, so bindHolder can use every
            // field.
            ButterKnife.bind(this, itemView);
        }
    }
}
