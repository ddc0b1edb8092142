/*
 * Backs an expandable cart list whose groups are ShopCarListModel entries and whose children are
 * their ProductModel entries. Check state lives on the models, and editMode decides whether
 * unavailable products can be checked and counted. Each user change updates the models and reports
 * getTotalPrice and isAllChecked through summaryListener before calling notifyDataSetChanged. The
 * listener is called without a null check, so setSummaryListener must run before toggleEditMode or
 * any tap on a row.
 */
package com.torsano.commerce.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.commerce.R;
import com.torsano.commerce.activities.ShopDetailActivity;
import com.torsano.commerce.custom.AddAndSubView;
import com.torsano.commerce.models.ShopCarListModel;
import com.torsano.commerce.models.SkuProperty;
import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.lib.helper.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 购物车适配器
 */

public class ShopCarAdapter extends BaseExpandableListAdapter {
    /**
     * getCarList returns this same list, so callers fill or edit it directly and must call
     * notifyDataSetChanged afterwards.
     */
    private List<ShopCarListModel> carList = new ArrayList<>();
    private Activity activity;
    private OnCartSummaryListener summaryListener;
    /**
     * When true, unavailable products may be checked and counted in totals; when false, only
     * checked products that pass isAvailable count.
     */
    private boolean editMode = false;


    public ShopCarAdapter(Activity activity) {
        this.activity = activity;
        carList.clear();
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Flips the mode, redraws every row under the new rules, and reports the recomputed summary,
     * which can change because a different set of products now counts.
     */
    public void toggleEditMode() {
        editMode = !editMode;
        notifyDataSetChanged();
        summaryListener.onSummaryChanged(getTotalPrice(), isAllChecked());
    }

    public List<ShopCarListModel> getCarList() {
        return carList;
    }

    /**
     * Selection uses the same per-mode rule as getTotalPrice and getTotalCount, so the list, sum
     * and count always describe the same products.
     */
    public List<ShopCarListModel.ProductModel> getSelectedProducts() {
        List<ShopCarListModel.ProductModel> selectedProducts = new ArrayList<>();
        for (ShopCarListModel carListModel : carList) {
            for (ShopCarListModel.ProductModel product : carListModel.getCartList()) {
                if (editMode) {
                    if (product.isCheck()) {
                        selectedProducts.add(product);
                    }
                } else {
                    if (isCheckedAndAvailable(product)) {
                        selectedProducts.add(product);
                    }
                }
            }
        }
        return selectedProducts;
    }

    /**
     * Returns on the first available product; an empty cart, or one holding only unavailable
     * products, gives false.
     */
    public boolean hasAvailableProduct() {
        for (ShopCarListModel carListModel : carList) {
            for (ShopCarListModel.ProductModel product : carListModel.getCartList()) {
                if (isAvailable(product)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A null or empty id string leaves the cart untouched. Matching tests whether the cart id, as
     * a decimal string, equals one of the digit runs in idList.
     */
    public void removeCartItems(String idList) {
        if (!TextUtils.isEmpty(idList)) {
            // Explicit iterators let products and emptied groups be removed during the walk
            // without a ConcurrentModificationException.
            Iterator<ShopCarListModel> carListModelItr = carList.iterator();
            while (carListModelItr.hasNext()) {
                ShopCarListModel carListModel = carListModelItr.next();
                List<ShopCarListModel.ProductModel> productModels = carListModel.getCartList();
                // count starts at the group's size and drops with each removal; when it reaches 0
                // the group is empty and is removed as well.
                int count = productModels.size();
                Iterator<ShopCarListModel.ProductModel> productItr = productModels.iterator();
                while (productItr.hasNext()) {
                    ShopCarListModel.ProductModel product = productItr.next();
                    // For example, idList "12,35" splits into ["12","35"], so a product whose cart
                    // id is 35 is removed and one with 3 is kept.
                    if (Arrays.asList(idList.split("\\D+")).contains(String.valueOf(product.getCartId()))) {
                        productItr.remove();
                        count--;
                    }
                }
                if (count == 0) {
                    carListModelItr.remove();
                }
                // Runs once per group visited, including groups that had no match.
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Sums price times getBuyNum over the same products getSelectedProducts would return; for
     * example, price 1250 with a buy count of 2 adds 2500. Plain int arithmetic is used.
     */
    public int getTotalPrice() {
        int totalPrice = 0;
        for (ShopCarListModel carListModel : carList) {
            for (ShopCarListModel.ProductModel product : carListModel.getCartList()) {
                if (editMode) {
                    if (product.isCheck()) {
                        int globalEditNum = getBuyNum(product);
                        totalPrice += product.getPrice() * globalEditNum;
                    }
                } else {
                    if (isCheckedAndAvailable(product)) {
                        int globalEditNum = getBuyNum(product);
                        totalPrice += product.getPrice() * globalEditNum;
                    }
                }
            }
        }
        return totalPrice;
    }

    /**
     * Takes the count from the quantity stepper (getEidtNum, set in onNumChange in getChildView)
     * and uses getQuantity only when the two match; for example, quantity 2 edited to 4 gives 4.
     */
    private int getBuyNum(ShopCarListModel.ProductModel product) {
        int globalEditNum = 0;
        if (product.getEidtNum() == product.getQuantity()) {
            globalEditNum = product.getQuantity();
        } else {
            globalEditNum = product.getEidtNum();
        }
        return globalEditNum;
    }

    /**
     * Adds up buy counts rather than product entries, so one product bought three times counts as
     * 3.
     */
    public int getTotalCount() {
        int totalCount = 0;
        for (ShopCarListModel carListModel : carList) {
            for (ShopCarListModel.ProductModel product : carListModel.getCartList()) {
                if (editMode) {
                    if (product.isCheck()) {
                        totalCount += getBuyNum(product);
                    }
                } else {
                    if (isCheckedAndAvailable(product)) {
                        totalCount += getBuyNum(product);
                    }
                }
            }
        }
        return totalCount;
    }

    private boolean isCheckedAndAvailable(ShopCarListModel.ProductModel product) {
        return product.isCheck() && isAvailable(product);
    }

    /**
     * A product is available only with stock above zero and status exactly "1"; stock 0, or status
     * "0" or any other value, makes it unavailable.
     */
    public boolean isAvailable(ShopCarListModel.ProductModel product) {
        return product.getSkuQuantity() > 0 && "1".equals(product.getProductStatus());
    }

    /**
     * In edit mode every product and group takes b. Otherwise, unavailable products are forced
     * off, and any group that holds one is marked invalid and left unchecked. For example, with A
     * in stock and B at stock 0 and b true, A is checked, B is not, and the group ends up invalid
     * and unchecked.
     */
    public void setAllChecked(boolean b) {
        if (editMode) {
            for (ShopCarListModel carListModel : carList) {
                for (ShopCarListModel.ProductModel product : carListModel.getCartList()) {
                    product.setCheck(b);
                }
                carListModel.setCheck(b);
            }
        } else {
            for (ShopCarListModel carListModel : carList) {
                boolean allValid=true;
                for (ShopCarListModel.ProductModel product : carListModel.getCartList()) {
                    if(isAvailable(product)){
                        product.setCheck(b);
                    }else {
                        product.setCheck(false);
                        allValid=false;
                    }

                }
                boolean groupCheck = b;
                if (!allValid){
                    // This method only ever sets valid to false; getGroupView then disables that
                    // group's header checkbox outside edit mode.
                    carListModel.setValid(allValid);
                    groupCheck=false;
                }
                carListModel.setCheck(groupCheck);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * In edit mode the result is true only if every product in every group is checked, which
     * includes an empty cart. Otherwise it returns false at the first available unchecked product,
     * and true only if at least one available product was checked. So an empty cart, or one with
     * only unavailable products, gives false; one checked available product alongside an
     * unavailable one gives true.
     */
    public boolean isAllChecked() {
        boolean all = false;
        boolean allValid=true;
        for (ShopCarListModel carListModel : carList) {
            List<ShopCarListModel.ProductModel> products = carListModel.getCartList();
            if(!editMode){
                for (ShopCarListModel.ProductModel product : products) {
                    if (isAvailable(product)){
                        if (product.isCheck()){
                            // Here allValid becomes false once a checked available product is
                            // seen; the result later turns that into true.
                            allValid=false;
                        }else {
                            return false;
                        }
                    }
                }
            }else {
                for (ShopCarListModel.ProductModel product : products) {
                    if (!product.isCheck()){
                        return false;
                    }
                }
            }
        }
        if (editMode){
            all=true;
        }else {
            if (allValid){
                all=false;
            }else {
                all=true;
            }
        }
        return all;
    }

    /**
     * Sets the group flag to true while every product seen so far is checked, and to false at the
     * first unchecked one. An empty group leaves the flag as it was.
     */
    private void syncGroupCheck(int groupPosition) {
        if (groupPosition <= getGroupCount()) {
            ShopCarListModel ShopCarListModel = carList.get(groupPosition);
            for (ShopCarListModel.ProductModel product : ShopCarListModel.getCartList()) {
                if (!product.isCheck()) {
                    ShopCarListModel.setCheck(false);
                    return;
                } else {
                    ShopCarListModel.setCheck(true);
                }
            }
        }
    }

    @Override
    public int getGroupCount() {
        return carList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty cart returns 0 without indexing the list.
        return carList.size() > 0 ? carList.get(groupPosition).getCartList().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getCarGroup(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getProduct(groupPosition, childPosition);
    }

    public ShopCarListModel getCarGroup(int groupPosition) {
        return carList.get(groupPosition);
    }

    public ShopCarListModel.ProductModel getProduct(int groupPosition, int childPosition) {
        return carList.get(groupPosition).getCartList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions and hasStableIds is false, so the list does not rely on ids to
        // track rows across changes such as removeCartItems.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHodler groupHodler = null;
        // Group rows are reused: a new row stores its holder in the view tag, and a recycled row
        // reads it back.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_shop_car_group, parent, false);
            groupHodler = new GroupHodler(convertView);
            convertView.setTag(groupHodler);
        } else {
            groupHodler = (GroupHodler) convertView.getTag();
        }
        final ShopCarListModel carGroup = getCarGroup(groupPosition);
        // The listener is cleared before setChecked so the programmatic change does not fire a
        // listener left over from the group this recycled row last showed.
        groupHodler.shopCarStatusHeader.setOnCheckedChangeListener(null);
        // Outside edit mode an invalid group's header is shown unchecked and disabled, so its
        // products cannot be selected as a whole.
        if (!carGroup.isValid() && !editMode) {
            groupHodler.shopCarStatusHeader.setChecked(false);
            groupHodler.shopCarStatusHeader.setEnabled(false);
        } else {
            groupHodler.shopCarStatusHeader.setEnabled(true);
            groupHodler.shopCarStatusHeader.setChecked(carGroup.isCheck());
            // A tap first toggles the box, firing the change listener below with the old model
            // state. Then this handler sets every product in the group to the opposite of the
            // group's flag and reports again with the updated state.
            groupHodler.shopCarStatusHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean b = (!carGroup.isCheck());
                    List<ShopCarListModel.ProductModel> products = carGroup.getCartList();
                    for (ShopCarListModel.ProductModel productModel : products) {
                        productModel.setCheck(b);
                    }
                    carGroup.setCheck(b);
                    summaryListener.onSummaryChanged(getTotalPrice(), isAllChecked());
                    notifyDataSetChanged();
                }
            });
            groupHodler.shopCarStatusHeader.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    summaryListener.onSummaryChanged(getTotalPrice(), isAllChecked());
                    notifyDataSetChanged();
                }
            });
        }
        groupHodler.shopCarGroupTitle.setText(carGroup.getGroupName());
        groupHodler.shopCarGroupTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the shop detail screen with the merchant id under the key "ShopId";
                // openActivityWithExtra does nothing in edit mode or when the id is empty.
                openActivityWithExtra(carGroup.getMerchantId(), "ShopId", ShopDetailActivity.class, "");
            }
        });
        return convertView;
    }

    private void openActivityWithExtra(String extraValue, String extraKey, Class targetActivity, String extraFrom) {
        if (!TextUtils.isEmpty(extraValue) && !editMode) {
            Bundle bundle = new Bundle();
            bundle.putString(extraKey, extraValue);
            Intent newIntent = new Intent(activity, targetActivity);
            newIntent.putExtras(bundle);
            // Started for a result with request code 12, which reaches the hosting activity's
            // onActivityResult.
            activity.startActivityForResult(newIntent, 12);
        }
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so visibility and
        // enabled states set below never carry over from another product.
        convertView = LayoutInflater.from(activity).inflate(R.layout.item_shop_car_child, parent, false);
        ChildHolder childHolder = new ChildHolder(convertView);
        final ShopCarListModel.ProductModel product = getProduct(groupPosition, childPosition);
        childHolder.shopCarGoodsNum.setText(String.format(activity.getString(R.string.settle_goods_num), product.getQuantity()));
        // Edit mode shows the quantity stepper and normal mode shows the specification line,
        // though that line may be hidden again further down.
        if (editMode) {
            childHolder.viewBuyNum.setVisibility(View.VISIBLE);
        } else {
            childHolder.shopCarGoodsSpecs.setVisibility(View.VISIBLE);
        }
        //处理产品剩余库存显示
        int SkuRestQuantity = product.getSkuQuantity();
        // The stepper is capped at the remaining stock, and the field starts at the same count
        // that totals use.
        childHolder.viewBuyNum.setMaxNum(SkuRestQuantity);
        childHolder.timesDigitEdit.setText(Integer.toString(getBuyNum(product)));
        childHolder.viewBuyNum.setOnNumChangeListener(new AddAndSubView.OnNumChangeListener() {
            @Override
            public void onNumChange(View v, int num) {
                // Stores the stepper value so getBuyNum, and therefore the totals reported next,
                // use the new count.
                product.setEidtNum(num);
                summaryListener.onSummaryChanged(getTotalPrice(), isAllChecked());
                notifyDataSetChanged();
            }
        });
        //显示商品属性
        List<SkuProperty> attrList = product.getSkuPropertyList();
        if (attrList != null && attrList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (SkuProperty property : attrList) {
                // Each property becomes "name:value" followed by the common_blank_sign string
                // twice; for example, two properties give "color:red" and "size:M", each with that
                // suffix.
                builder.append(property.getPropertyName()).append(":").append(property.getPropertyValue())
                        .append(activity.getString(R.string.common_blank_sign))
                        .append(activity.getString(R.string.common_blank_sign));
            }
            childHolder.shopCarGoodsSpecs.setText(builder.toString());
        } else {
            String spe = product.getSpecification();
            if (TextUtils.isEmpty(spe)) {
                // INVISIBLE rather than GONE keeps the line's space in the row layout.
                childHolder.shopCarGoodsSpecs.setVisibility(View.INVISIBLE);
            } else {
                childHolder.shopCarGoodsSpecs.setText(String.format(activity.getString(R.string.settle_format_specification), spe));
            }
        }
        //商品上下架，是否存在的逻辑处理
        boolean available = isAvailable(product);
        // Status "0" shows the no-sales label and stock exactly 0 shows the no-stock label;
        // otherwise the label is hidden.
        if ("0".equals(product.getProductStatus())) {
            childHolder.tvProductCount.setVisibility(View.VISIBLE);
            childHolder.tvProductCount.setText(R.string.shop_no_sales);
        } else if (SkuRestQuantity == 0) {
            childHolder.tvProductCount.setVisibility(View.VISIBLE);
            childHolder.tvProductCount.setText(R.string.shop_no_rest);
        } else {
            childHolder.tvProductCount.setVisibility(View.INVISIBLE);
        }
        childHolder.shopCarStatusItem.setOnCheckedChangeListener(null);
        // Outside edit mode an unavailable product shows the label, with stock at or below zero
        // now also counting as out of stock, and its checkbox is unchecked and disabled so it
        // cannot join the selection.
        if (!available && !editMode) {
            childHolder.tvProductCount.setVisibility(View.VISIBLE);
            if ("0".equals(product.getProductStatus())) {
                childHolder.tvProductCount.setText(R.string.shop_no_sales);
            } else if (SkuRestQuantity <= 0) {
                childHolder.tvProductCount.setText(R.string.shop_no_rest);
            }


            if (!editMode) {
                childHolder.shopCarStatusItem.setChecked(false);
                childHolder.shopCarStatusItem.setEnabled(false);
            }
        } else {
            if (editMode) {
                // In edit mode an unavailable product can still be checked, but its count controls
                // are disabled.
                if (!available) {
                    childHolder.timesAddTv.setEnabled(false);
                    childHolder.timesSubTv.setEnabled(false);
                    childHolder.timesDigitEdit.setEnabled(false);
                }
            }
            childHolder.shopCarStatusItem.setChecked(product.isCheck());
            childHolder.shopCarStatusItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The product flag is updated first, so syncGroupCheck and the totals reported
                    // next already see the new state.
                    product.setCheck(isChecked);
                    syncGroupCheck(groupPosition);
                    summaryListener.onSummaryChanged(getTotalPrice(), isAllChecked());
                    notifyDataSetChanged();
                }
            });
        }
        ImageLoader.loadImageDefault(activity, childHolder.shopCarGoodsImg, product.getImage());
        childHolder.shopCarGoodsPrice.setTextSizes(18, 12);
        childHolder.shopCarGoodsPrice.setText(String.format(activity.getString(R.string.settle_goods_price), ScreenUtils.formatMoney(product.getPrice())));
        childHolder.shopCarGoodsPrice.formatText();

        //商品的标题名字
        childHolder.shopCarGoodsTitle.setText(product.getProductName());
        childHolder.rlShopCarChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a row only shows a toast for products whose status is not "1"; tapping
                // other rows does nothing here.
                if (!"1".equals(product.getProductStatus())) {
                    ScreenUtils.showToast(activity, R.string.shop_car_no_sales);
                }
            }
        });
        // Only the last child hides its divider; other rows, freshly inflated, keep the layout's
        // default.
        if (isLastChild) {
            childHolder.shopCarItemDivider.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable in the list itself; taps are handled by the row's own click
        // listener.
        return false;
    }

    /**
     * Holds one group row's views, stored in the row tag for reuse. Its fields must not be
     * private, because ShopCarAdapter$GroupHodler_ViewBinding assigns them directly.
     */
    public class GroupHodler {
        @BindView(R.id.shop_car_status_header)
        CheckBox shopCarStatusHeader;
        @BindView(R.id.shop_car_group_title)
        TextView shopCarGroupTitle;

        public GroupHodler(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds one child row's views, created fresh for each getChildView call. Its fields are
     * assigned directly by ShopCarAdapter$ChildHolder_ViewBinding, so they must not be private.
     */
    public class ChildHolder {
        @BindView(R.id.rl_shop_car_child)
        RelativeLayout rlShopCarChild;
        @BindView(R.id.shop_car_status_item)
        CheckBox shopCarStatusItem;
        @BindView(R.id.shop_car_goods_img)
        ImageView shopCarGoodsImg;
        @BindView(R.id.tv_product_count)
        TextView tvProductCount;
        @BindView(R.id.shop_car_goods_price)
        MoneyTextView shopCarGoodsPrice;
        @BindView(R.id.shop_car_goods_title)
        TextView shopCarGoodsTitle;
        @BindView(R.id.times_add_tv)
        TextView timesAddTv;
        @BindView(R.id.times_digit_edit)
        EditText timesDigitEdit;
        @BindView(R.id.times_sub_tv)
        TextView timesSubTv;
        @BindView(R.id.shop_car_goods_specs)
        TextView shopCarGoodsSpecs;
        @BindView(R.id.shop_car_goods_num)
        TextView shopCarGoodsNum;
        @BindView(R.id.shop_car_color)
        TextView shopCarColor;
        @BindView(R.id.shop_car_size)
        TextView shopCarSize;
        @BindView(R.id.view_buy_num)
        AddAndSubView viewBuyNum;
        @BindView(R.id.shop_car_item_divider)
        View shopCarItemDivider;

        public ChildHolder(View view) {
            ButterKnife.bind(this, view);
            // This must follow ButterKnife.bind, because the field is null until binding fills it.
            rlShopCarChild.setBackgroundResource(R.color.white);
        }
    }

    /**
     * Receives the checked total price and the isAllChecked result after each check, quantity or
     * mode change.
     */
    public interface OnCartSummaryListener {
        void onSummaryChanged(int totalPrice, boolean allChecked);
    }

    public void setSummaryListener(OnCartSummaryListener listener) {
        this.summaryListener = listener;
    }
}
