/*
 * Shows one row per shop group on the settlement screen and keeps each group's model in step with
 * the row. calcTotalQuantity and applyDefaultOptions walk all groups to sum quantities and
 * preselect the first coupon, the delivery cost and the pay type. bindHolder reads those model
 * values to build the pay and delivery line, the coupon line and the totals, and hands the group's
 * goods list to a nested SettlementSubAdapter owned by the row. Price changes and taps go to the
 * base adapter's listener with a view argument that tells the actions apart: tvRealPrice for price
 * updates, or the tapped layout.
 */
package com.torsano.jalrevio.component.shop.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.commerce.models.CouponInfoReponse;
import com.torsano.commerce.models.ShopCarSettlementModel;
import com.torsano.cwidget.decoration.TaggedViewHolder;
import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.widgets.DividerItemDecoration;
import com.torsano.jalrevio.common.widgets.RecycleLinearMgr;

import java.util.List;

/**
 * 清算商品列表
 */

public class SettlementAdapter extends BaseRecyclerAdapter{

    /**
     * Scratch buffer shared by all rows; bindHolder empties it before building a row's pay and
     * delivery text, so its content holds only until the next bind.
     */
    private StringBuffer explainBuilder = new StringBuffer();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SettlementHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SettlementAdapter(Context context){
        super(context);
    }

    public SettlementHolder createHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not consulted.
        return new SettlementHolder(inflateLayout(R.layout.item_settlement));
    }

    //计算商品总数
    public int calcTotalQuantity(){
        // Besides summing getQuantityTotal over all groups, this marks the first coupon of every
        // group that has coupons as checked, sets the group's disCheck flag and stores the scaled
        // amount as its disCount. bindHolder subtracts that value from the total, so calling this
        // before the rows bind makes the first coupon the default. An empty list returns 0 and
        // changes nothing.
        int total = 0;
        int days = items.size();
        ShopCarSettlementModel info;
        for(int i = 0; i < days; i ++) {
            info = (ShopCarSettlementModel) items.get(i);
            total += info.getQuantityTotal();
            List<CouponInfoReponse> couponsList = info.getCouponsList();
            if (couponsList != null && couponsList.size() > 0){
                CouponInfoReponse couponInfoReponse = couponsList.get(0);
                couponInfoReponse.setChecked(true);
                info.setDisCheck(true);
                // Scales the coupon amount by 100 and rounds to the nearest int. For example,
                // 12.5 becomes 1250.
                info.setDisCount((int) Math.round(couponInfoReponse.getCouponsAmount()*100));
            }
        }
        return total;
    }

    /**
     * Sets each group's delivery cost and pay type from its option lists. A delivery option counts
     * only when isDefault is "1" and deliveryType is not "1"; a pay option only when isDefault is
     * "1" and payType is "2". When several options match, the last one in the list wins, and a
     * group with no match keeps its current values.
     */
    public void applyDefaultOptions(){
        int days = items.size();
        ShopCarSettlementModel info;
        for(int i = 0; i < days; i ++) {
            info = (ShopCarSettlementModel) items.get(i);
            List<ShopCarSettlementModel.DeliverInfo> deliverList = info.getDeliveryList();
            if (deliverList != null){
                for (ShopCarSettlementModel.DeliverInfo deliverInfo : deliverList){
                    //默认配送方式
                    if ("1".equals(deliverInfo.getIsDefault()) && !"1".equals(deliverInfo.getDeliveryType())){
                        info.setDeliveryCost(deliverInfo.getDeliveryCost());
                    }
                }
            }
            List<ShopCarSettlementModel.PayInfo> payList = info.getPayList();
            if (payList != null){
                for (ShopCarSettlementModel.PayInfo payInfo : payList ){
                    //默认支付方式
                    if ("1".equals(payInfo.getIsDefault()) && "2".equals(payInfo.getPayType())){
                        info.setPayType(payInfo.getPayType());
                    }
                }
            }
        }
    }

    /**
     * Binds one group to a recycled row. Watchers and listeners left by the row's previous group
     * are removed or replaced before new ones are attached, and the callbacks capture this bind's
     * position and group.
     */
    public void bindHolder(final SettlementHolder holder, final int position) {
        final ShopCarSettlementModel settlement = (ShopCarSettlementModel) items.get(position);
        holder.settlementShopName.setText(settlement.getGroupName());
        // A crowd group always shows a count of one, whatever its quantity total.
        if (settlement.isCrowd()){
            holder.tvTotalCount.setText(String.format(context.getString(R.string.settle_total_count_format), 1));
        }else{
            holder.tvTotalCount.setText(String.format(context.getString(R.string.settle_total_count_format), settlement.getQuantityTotal()));
        }
        if (holder.suggestWatcher != null){
            holder.settlementSuggestText.removeTextChangedListener(holder.suggestWatcher);
        }
        // Only non-empty text is written back as the remark, so clearing the field leaves the
        // group's previous remark in place.
        holder.suggestWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String remark = s.toString();
                if (!TextUtils.isEmpty(remark)){
                    settlement.setRemark(remark);
                }
            }
        };
        holder.settlementSuggestText.addTextChangedListener(holder.suggestWatcher);
        List<ShopCarSettlementModel.GoodsInfo> goodsInfoList = settlement.getCartList();
        holder.subAdapter.setItems(goodsInfoList);

        // Emptied first because the shared buffer still holds the previous row's text.
        explainBuilder.delete(0, explainBuilder.length());
        List<ShopCarSettlementModel.PayInfo> payList = settlement.getPayList();
        if (payList != null){
            // Each default pay option appends its name and two blank signs and sets the group's
            // pay type, so with several defaults every name is shown and the last one's type is
            // kept.
            for (ShopCarSettlementModel.PayInfo payInfo : payList ){
                //默认支付方式
                if ("1".equals(payInfo.getIsDefault())){
                    explainBuilder.append(payInfo.getPayName()).append(context.getString(R.string.common_blank_sign)).append(context.getString(R.string.common_blank_sign));
                    settlement.setPayType(payInfo.getPayType());
                }
            }
        }
        List<ShopCarSettlementModel.DeliverInfo> deliverList = settlement.getDeliveryList();
        if (deliverList != null){
            // A default delivery option appends its name and formatted freight, then notifies the
            // listener with tvRealPrice before the group's delivery cost is set to this option's
            // cost.
            for (ShopCarSettlementModel.DeliverInfo deliverInfo : deliverList){
                //默认配送方式
                if ("1".equals(deliverInfo.getIsDefault())){
                    explainBuilder.append(deliverInfo.getDeliveryName()).append(context.getString(R.string.common_blank_sign)).append(context.getString(R.string.common_blank_sign));
                    String deliveryCost = String.format(context.getString(R.string.settle_freight), ScreenUtils.formatMoney(deliverInfo.getDeliveryCost()));
                    explainBuilder.append(deliveryCost);
                    listener.onItemClick(holder.tvRealPrice, position, settlement);
                    settlement.setDeliveryCost(deliverInfo.getDeliveryCost());

                }
            }
        }
        // For a crowd group, the discount row, expand icon and discount divider are hidden, and
        // the listener is notified with tvRealPrice.
        if (settlement.isCrowd()){
            holder.settlementDiscountLyt.setVisibility(View.GONE);
            holder.ivSettlementExtend.setVisibility(View.INVISIBLE);
            holder.viewSettlementDiscountLyt.setVisibility(View.INVISIBLE);
            listener.onItemClick(holder.tvRealPrice, position, settlement);
        }
        holder.settlementPayDeliverExplain.setText(explainBuilder.toString());
        holder.settlementPayDeliverExplain.formatText();

        List<CouponInfoReponse> couponsList = settlement.getCouponsList();
        if (couponsList != null && couponsList.size() > 0){
            holder.settlementDiscountLyt.setVisibility(View.VISIBLE);
            CouponInfoReponse couponInfo = couponsList.get(0);
            // The coupon shown is the first checked one, falling back to the first in the list
            // when none is checked.
            for(CouponInfoReponse coupon : couponsList) {
                if(coupon.isChecked()){
                    couponInfo = coupon;
                    break;
                }
            }
            holder.settlementDiscountExplain.setText(couponInfo.getCouponsForm());

        }else{
            holder.settlementDiscountLyt.setVisibility(View.GONE);
            holder.viewSettlementDiscountLyt.setVisibility(View.INVISIBLE);
        }


        // Total, delivery cost and disCount are combined as plain ints. For example, amountTotal
        // 5000 plus deliveryCost 800 gives 5800; with the discount checked and disCount 1250, the
        // real price is 5800 - 1250 = 4550. ScreenUtils.formatMoney turns both into text.
        final int totalMoney = settlement.getAmountTotal() + settlement.getDeliveryCost();
        holder.tvTotalPrice.setText(String.format(context.getString(R.string.settle_label_total_money_s), ScreenUtils.formatMoney(totalMoney)));
        int discountPrice = 0;
        // The checkbox shows the group's disCheck flag; the old listener is dropped first so that
        // setting it does not act on the group the row showed before.
        holder.settlementDiscountCheck.setOnCheckedChangeListener(null);
        holder.settlementDiscountCheck.setChecked(settlement.isDisCheck());
        // discountPrice stays 0 unless the box, just set from disCheck, is checked.
        if (holder.settlementDiscountCheck.isChecked()) {
            discountPrice = settlement.getDisCount();
        }
        int deliveryPrice = settlement.getDeliveryCost();
        holder.tvDeliveryPrice.setText(String.format(context.getString(R.string.settle_label_delivery_money_def), ScreenUtils.formatMoney(deliveryPrice)));

        if (holder.realPriceWatcher != null){
            holder.tvRealPrice.removeTextChangedListener(holder.realPriceWatcher);
        }
        // Any change to the real-price text, this bind's included, notifies the listener with that view.
        holder.realPriceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.onItemClick(holder.tvRealPrice, position, settlement);
            }
        };
        // The previous watcher was removed above, so each change to this view reaches the listener
        // once, and only for the group now bound.
        holder.tvRealPrice.addTextChangedListener(holder.realPriceWatcher);
        holder.tvRealPrice.setText("¥ " + ScreenUtils.formatMoney(totalMoney - discountPrice));
        holder.tvRealPrice.formatText();
        String discount = ScreenUtils.formatMoney(discountPrice);
        // The discount label is cleared only when formatMoney returns exactly "0"; any other
        // string is shown through settle_label_discount.
        if ("0".equals(discount)){
            holder.tvDiscount.setText("");
        }else{
            holder.tvDiscount.setText(context.getString(R.string.settle_label_discount, discount));
        }
        // A tap on the pay/delivery layout or the discount layout hands that layout to the
        // listener. A crowd group or a null listener gets no tap handlers here.
        if (listener != null && !settlement.isCrowd()) {
            holder.settlementPayDeliverLyt.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    listener.onItemClick(holder.settlementPayDeliverLyt, position, settlement);
                }
            });
            holder.settlementDiscountLyt.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    listener.onItemClick(holder.settlementDiscountLyt, position, settlement);
                }
            });
        }

        // Attached only after setChecked above, so only a user toggle runs it. The toggle stores
        // the new state in the group, tells the listener, then rebinds every row so the discount,
        // real price and discount label are recomputed from disCheck.
        holder.settlementDiscountCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settlement.setDisCheck(isChecked);
                listener.onItemClick(holder.tvRealPrice, position, settlement);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Row holder; as an inner class it uses the adapter's context to build its nested goods list.
     */
    public class SettlementHolder extends TaggedViewHolder {

        @BindView(R.id.settlement_shop_name)
        TextView settlementShopName;
        @BindView(R.id.settlement_sub_recycleview)
        RecyclerView commRecyclerView;
        @BindView(R.id.settlement_discount_lyt)
        RelativeLayout settlementDiscountLyt;
        @BindView(R.id.settlement_discount_explain)
        TextView settlementDiscountExplain;
        @BindView(R.id.settlement_discount_check)
        CheckBox settlementDiscountCheck;
        @BindView(R.id.view_settlement_discount_lyt)
        View viewSettlementDiscountLyt;
        @BindView(R.id.settlement_pay_deliver_lyt)
        RelativeLayout settlementPayDeliverLyt;
        @BindView(R.id.iv_settlement_extend)
        ImageView ivSettlementExtend;
        @BindView(R.id.settlement_pay_deliver_explain)
        MoneyTextView settlementPayDeliverExplain;
        @BindView(R.id.settlement_suggest_text)
        EditText settlementSuggestText;
        @BindView(R.id.tvRealPrice)
        MoneyTextView tvRealPrice;
        @BindView(R.id.tvDiscount)
        TextView tvDiscount;
        @BindView(R.id.tvTotalPrice)
        MoneyTextView tvTotalPrice;
        @BindView(R.id.tvTotalCount)
        TextView tvTotalCount;
        @BindView(R.id.tvDeliveryPrice)
        MoneyTextView tvDeliveryPrice;

        /**
         * Created once per holder in initRecyclerView and given a new goods list on every bind.
         */
        SettlementSubAdapter subAdapter;
        /**
         * Both watchers are kept on the holder so the next bind can remove them; without that, a
         * recycled row would keep writing to and reporting the groups it showed before.
         */
        TextWatcher suggestWatcher;
        TextWatcher realPriceWatcher;
        public SettlementHolder(View itemView) {

            super(itemView);
            // Views must be bound before initRecyclerView, which uses commRecyclerView.
            ButterKnife.bind(this, itemView);
            initRecyclerView(commRecyclerView, null);
        }

        /**
         * Sets up the nested goods list as a vertical, non-reversed list with item animations and
         * a divider decoration.
         */
        private void initRecyclerView(RecyclerView recyclerView, List<ShopCarSettlementModel.GoodsInfo> list) {
            subAdapter = new SettlementSubAdapter(context);
            recyclerView.setAdapter(subAdapter);
            RecycleLinearMgr linearLayoutManager = new RecycleLinearMgr(context, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(subAdapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.addItemDecoration(new DividerItemDecoration(context, 1));
        }
    }
}
