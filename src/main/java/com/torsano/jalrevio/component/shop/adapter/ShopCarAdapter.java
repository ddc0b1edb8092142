/*
 * Feeds an expandable list that shows a shopping cart. Each group is one merchant's product list
 * and each child is one product row with a checkbox, price, specs and quantity control. Checkbox
 * and quantity handlers change the shared models in shopCarList in place. They then usually
 * recompute the total with getTotalPrice and the select-all state with isAllSelected, pass both to
 * the CartChangeListener, and redraw with notifyDataSetChanged. editMode switches the rules.
 * Outside it, only checked products that are in stock and on sale count, and unavailable rows are
 * disabled. Inside it, every checked product counts and navigation is blocked.
 */
package com.torsano.jalrevio.component.shop.adapter;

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
import com.torsano.commerce.activities.ProductDetailActivity;
import com.torsano.commerce.activities.ShopDetailActivity;
import com.torsano.commerce.custom.AddAndSubView;
import com.torsano.commerce.models.SkuProperty;
import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.ShopCarListModel;
import com.torsano.jalrevio.models.ShopCarListModel.ProductModel;

import java.util.List;

public class ShopCarAdapter extends BaseExpandableListAdapter {

    /**
     * The caller's list itself, not a copy; checkbox and quantity handlers mutate it and its
     * models in place.
     */
    private List<ShopCarListModel>shopCarList;  //购物车列表
    private Activity activity;
    private CartChangeListener listener;
    /**
     * Read during each bind and each calculation, so rows drawn before a change keep the old mode
     * until they are redrawn.
     */
    private boolean editMode; //是否编辑模式

    public ShopCarAdapter(Activity activity, List<ShopCarListModel> shopCarList, CartChangeListener listener) {
        this.activity = activity;
        this.shopCarList = shopCarList;
        this.listener = listener;
    }

    @Override
    public Object getChild(int i, int i1) {
        return getCartProduct(i,i1);
    }

    @Override
    public Object getGroup(int i) {
        return getCartGroup(i);
    }

    public interface CartChangeListener {
        /**
         * totalFee is the value of getTotalPrice and allSelected the value of isAllSelected, both
         * computed at the moment of the change.
         */
        void onCartChanged(int totalFee,boolean allSelected);
    }

    /**
     * Sums price times buy count as an int over all groups. For example, a checked product priced
     * 1500 with an edit count of 2 adds 3000. Outside edit mode, an unchecked, out-of-stock or
     * off-sale product adds nothing; in edit mode only the check matters.
     */
    public int getTotalPrice() {
        int totalPrice = 0;
        for(ShopCarListModel group: shopCarList) {
            List<ProductModel>products=group.getCartList();
            for(ProductModel product: products) {
                if(editMode) {
                    //编辑模式, 即时更新价格
                    if(product.isCheck()) {
                        int num = getBuyCount(product);
                        totalPrice += product.getPrice()*num;
                    }
                }else{
                    //非编辑模式，需要判断是否选中，是否有效
                    if(isCheckedValid(product)){
                        int num = getBuyCount(product);
                        totalPrice += product.getPrice()*num;
                    }
                }
            }
        }
        return totalPrice;
    }

    /**
     * 购买数量
     * @param product
     */
    private int getBuyCount(ProductModel product) {
        // Both branches give the edit count. With 3 edited and 5 in the cart, the values differ
        // and the result is 3; with 5 and 5 the result is 5 either way.
        int num = product.getEidtNum();
        int skuNum = product.getQuantity();
        int buyCount = skuNum==num?skuNum:num;
        return buyCount;
    }

    /**
     * 购物车的产品选中是否有效
     * @param product
     * @return
     */
    private boolean isCheckedValid(ProductModel product) {
        return product.isCheck() && isProductAvailable(product);
    }

    /**
     * 商品购买是否有效
     * @param model
     * @return
     */
    public boolean isProductAvailable(ProductModel model) {
        // Available means stock above zero and status string "1". Zero stock, status "0" or any
        // other status makes the product unavailable.
        return (model.getSkuQuantity() > 0 && "1".equals(model.getProductStatus()));  //商品没有库存－无效
    }
    /**
     * 是否全部选中
     * @return
     */
    public boolean isAllSelected() {
        // allChecked is the answer. isAllCheck stays true only while no checked available product
        // has been seen, so it ends true when none is checked.
        boolean allChecked = true;
        boolean isAllCheck = true;
        outer:
        for(ShopCarListModel group: shopCarList) {
            List<ProductModel>products = group.getCartList();
            // Outside edit mode unavailable products are skipped, so they never block select-all.
            if (!editMode) {
                //非编辑模式
                for (ProductModel product : products) {
                    if(isProductAvailable(product)) {
                        if (!product.isCheck()) {
                            allChecked = false;
                            break outer;
                        } else {
                            // A checked available product clears isAllCheck.
                            isAllCheck = false;
                        }
                    }
                }
            } else {
                // In edit mode every product, available or not, must be checked.
                for (ProductModel product : products) {
                    if (!product.isCheck()) {
                        // 编辑模式
                        allChecked = false;
                        break outer;
                    }
                }
            }
        }
        //非编辑模式， 多种商品，选中都是无效商品，需要设置全不选,否者则选中
        if(!editMode && isAllCheck){
            // Example: a cart whose products are all out of stock never clears isAllCheck, so
            // select-all is reported false, not true. An empty cart gives false outside edit mode
            // and true inside it.
            allChecked = false;
        }
        return allChecked;
    }


    /**
     * 更新Group选中Header
     * @param groupPosition
     */
    private void updateGroupCheck(int groupPosition) {
        // The group ends up checked only when all its products are; the first unchecked product
        // sets it false and returns. An empty product list leaves the group flag untouched.
        if(groupPosition<=getGroupCount()) {
            ShopCarListModel group = shopCarList.get(groupPosition);
            List<ProductModel>products = group.getCartList();
            for(ProductModel product: products) {
                if(!product.isCheck()) {
                    group.setCheck(false);
                    return;
                }else {
                    group.setCheck(true);
                }
            }
        }
    }


    @Override
    public int getGroupCount() {
        return shopCarList.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Handles the empty cart; for a non-empty cart, i must still be a valid group index.
        return shopCarList.size() > 0 ? shopCarList.get(i).getCartList().size() : 0;
    }

    public ShopCarListModel getCartGroup(int position) {
        return shopCarList.get(position);
    }

    public ProductModel getCartProduct(int groupPosition, int childPosition) {
        return shopCarList.get(groupPosition).getCartList().get(childPosition);
    }


    @Override
    public long getGroupId(int i) {
        // Ids are plain positions and hasStableIds is false, so the list does not expect an id to
        // follow an item across data changes.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHodler viewHolder = null;
        // Group rows are recycled. A view is inflated, and its holder stored in the tag, only when
        // convertView is null.
        if(convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_shop_car_group, parent, false);
            viewHolder = new GroupHodler(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (GroupHodler) convertView.getTag();
        }
        final ShopCarListModel cartGroup = getCartGroup(groupPosition);
        boolean isValid = cartGroup.isValid();
        // The old listener is detached before setChecked, so restoring a recycled checkbox's state
        // does not fire the previous group's handler.
        viewHolder.shopCarStatusHeader.setOnCheckedChangeListener(null);
        // Outside edit mode an invalid group's header is shown unchecked and disabled; in edit
        // mode every header can be toggled.
        if(isValid || editMode) {
            viewHolder.shopCarStatusHeader.setEnabled(true);
            viewHolder.shopCarStatusHeader.setChecked(cartGroup.isCheck());
            viewHolder.shopCarStatusHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state comes from the model, not the checkbox. It is written to every
                    // product before the group flag, so the totals computed next see consistent
                    // data.
                    boolean checked = !cartGroup.isCheck();
                    List<ProductModel> memberList = cartGroup.getCartList();
                    for(ProductModel product: memberList) {
                        product.setCheck(checked);
                    }
                    cartGroup.setCheck(checked);
                    listener.onCartChanged(getTotalPrice(), isAllSelected());
                    notifyDataSetChanged();
                }
            });

            // Fires on check changes made while this listener is attached, such as the toggle from
            // a tap. It only re-reports totals from the current models.
            viewHolder.shopCarStatusHeader.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // 更新全选Header
                    listener.onCartChanged(getTotalPrice(), isAllSelected());
                    notifyDataSetChanged();
                }
            });

        }else {
            // Unchecked before being disabled; the listener was detached above, so this change
            // notifies no one.
            viewHolder.shopCarStatusHeader.setChecked(false);
            viewHolder.shopCarStatusHeader.setEnabled(false);
        }


        viewHolder.shopCarGroupTitle.setText(cartGroup.getGroupName());
        // Tapping the merchant name opens its shop page with the merchant id under "ShopId".
        // startDetailActivity does nothing in edit mode or when the id is empty.
        viewHolder.shopCarGroupTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转商家首页
                startDetailActivity(cartGroup.getMerchantId(),"ShopId", ShopDetailActivity.class,"");
            }
        });


        return convertView;
    }

    /**
     * 跳转页面
     * @param id
     * @param type
     * @param tClass
     * @param skuId
     */
    private void startDetailActivity(String id, String type, Class tClass, String skuId) {
        // Navigation is suppressed in edit mode and for empty ids. The id is stored under the key
        // given by type, and skuId is always added, even when empty. The result returns to the
        // activity's onActivityResult with request code 12.
        if(!TextUtils.isEmpty(id) && !editMode) {
            Bundle bundle = new Bundle();
            bundle.putString(type, id);
            bundle.putString("skuId", skuId);
            Intent intent = new Intent(activity, tClass);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent,12);
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused. Each child therefore
        // starts from the layout's default visibility and enabled states.
        convertView = LayoutInflater.from(activity).inflate(R.layout.item_shop_car_child, parent, false);
        ChildHolder viewHolder = new ChildHolder(convertView);
        final ProductModel product = getCartProduct(groupPosition,childPosition);

        viewHolder.shopCarGoodsNum.setText(String.format(activity.getString(R.string.settle_goods_num),product.getQuantity()));

        // Only one of the two views is made visible here; the other keeps whatever visibility the
        // layout gives it.
        if(editMode) {
            viewHolder.viewBuyNum.setVisibility(View.VISIBLE);
        } else {
            viewHolder.shopCarGoodsSpecs.setVisibility(View.VISIBLE);
        }
        int skuNum = product.getSkuQuantity(); //sku数量
        // The quantity control cannot go above the stock count.
        viewHolder.viewBuyNum.setMaxNum(skuNum);//购买最大值为sku数量
        viewHolder.timesDigitEdit.setText(Integer.toString(getBuyCount(product)));
        // Each quantity change is written to the model's edit count, which getTotalPrice reads
        // through getBuyCount.
        viewHolder.viewBuyNum.setOnNumChangeListener(new AddAndSubView.OnNumChangeListener() {
            @Override
            public void onNumChange(View view, int num) {
                product.setEidtNum(num);
                listener.onCartChanged(getTotalPrice(), isAllSelected());
                notifyDataSetChanged();
            }
        });

        List<SkuProperty>skuProperties = product.getSkuPropertyList();
        // Listed properties take precedence over the plain specification text. Each property
        // appears as name:value followed by two common_blank_sign strings.
        if(skuProperties!=null  && skuProperties.size()>0){
            StringBuilder builder = new StringBuilder();
            for(SkuProperty skuProperty:skuProperties){
                builder.append(skuProperty.getPropertyName()).append(":")
                        .append(skuProperty.getPropertyValue())
                        .append(activity.getString(R.string.common_blank_sign))
                        .append(activity.getString(R.string.common_blank_sign));
            }
            viewHolder.shopCarGoodsSpecs.setText(builder.toString());
        }else{
            String specification = product.getSpecification();
            if(TextUtils.isEmpty(specification)) {
                // INVISIBLE keeps the space of the spec line even when there is no text.
                viewHolder.shopCarGoodsSpecs.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.shopCarGoodsSpecs.setText(String.format(activity.getString(R.string.settle_format_specification), specification));
            }
        }


        // 1: 可以购买 0: 尚未开售
        boolean isAvailable =  isProductAvailable(product);
        // 此商品尚未上架或已下架
        if("0".equals(product.getProductStatus())) {
            // Status "0" shows the not-on-sale note. Otherwise zero stock shows the out-of-stock
            // note, and any other row hides the note.
            viewHolder.tvProductCount.setVisibility(View.VISIBLE);
            viewHolder.tvProductCount.setText(R.string.shop_no_sales);
        }else {
            if(skuNum == 0) {
                viewHolder.tvProductCount .setVisibility(View.VISIBLE);
                viewHolder.tvProductCount.setText(R.string.shop_no_rest);
            } else {
                viewHolder.tvProductCount.setVisibility(View.INVISIBLE);
            }
        }


        // Detached first so the setChecked below does not fire a listener.
        viewHolder.shopCarStatusItem.setOnCheckedChangeListener(null);
        // A row is interactive if the product is available or edit mode is on. In edit mode an
        // unavailable product can still be checked, but its plus, minus and count field are
        // disabled.
        if(isAvailable || editMode) {
            // 编辑模式时，无效商品不可以加减和编辑
            if(editMode && !isAvailable) {
                viewHolder.timesAddTv.setEnabled(false);
                viewHolder.timesSubTv.setEnabled(false);
                viewHolder.timesDigitEdit.setEnabled(false);
            }

            viewHolder.shopCarStatusItem.setChecked(product.isCheck());
            // Writes the check into the model and refreshes the group header. Outside edit mode it
            // also reports new totals; in edit mode it only redraws.
            viewHolder.shopCarStatusItem.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    product.setCheck(isChecked);
                    updateGroupCheck(groupPosition);
                    // 更新全选Header
                    if(!editMode){
                        listener.onCartChanged(getTotalPrice(), isAllSelected());
                    }
                    notifyDataSetChanged();
                }
            });

        }else{
            // Reached only outside edit mode for an unavailable product. The note is forced
            // visible, and a product with a non-"0" status and no stock shows the out-of-stock
            // note.
            viewHolder.tvProductCount.setVisibility(View.VISIBLE);
            if("0".equals(product.getProductStatus())) {
                viewHolder.tvProductCount.setText(R.string.shop_no_sales);
            } else if(skuNum <=0 ) {
                viewHolder.tvProductCount .setText(R.string.shop_no_rest);
            }

            if(!editMode) {
                // Cleared and disabled so an unavailable product cannot be selected for checkout
                // totals.
                viewHolder.shopCarStatusItem.setChecked(false);
                viewHolder.shopCarStatusItem.setEnabled(false);
            }
        }
        ImageLoader.loadImageDefault(activity, viewHolder.shopCarGoodsImg, product.getImage());
        viewHolder.shopCarGoodsPrice.setTextSizes(18, 12);
        viewHolder.shopCarGoodsPrice.setText(String.format(activity.getString(R.string.settle_goods_price), ScreenUtils.formatPrice(product.getPrice())));
        viewHolder.shopCarGoodsPrice.formatText();
        viewHolder.shopCarGoodsTitle.setText(product.getProductName());
        // A row tap opens the product detail only for status "1", passing the product id and sku
        // id; other statuses show a not-on-sale toast. Edit mode still blocks navigation inside
        // startDetailActivity.
        viewHolder.rlShopCarChild .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String status = product.getProductStatus();
                if("1".equals(status)){
                    startDetailActivity(product.getProductId(),"productId", ProductDetailActivity.class,product.getSkuId()); //跳转商品详情
                }else{
                    ScreenUtils.showToast(activity, R.string.shop_car_no_sales);
                }
            }
        });

        // Only the last child hides its divider; the other rows keep the layout's default.
        if(isLastChild) {
            viewHolder.shopCarItemDivider.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Children are not selectable list items; row taps are handled by the click listener on
        // rlShopCarChild instead.
        return false;
    }



    /**
     * Group header holder; ButterKnife.bind fills its fields through the matching _ViewBinding
     * class, which throws if either id is missing.
     */
    public class GroupHodler{
        @BindView(R.id.shop_car_group_title)
        TextView shopCarGroupTitle;
        @BindView(R.id.shop_car_status_header)
        CheckBox shopCarStatusHeader;

        public GroupHodler(View view){
            ButterKnife.bind(this,view);
        }
    }


    /**
     * Child row holder. Every field is required by its binding, so the row layout must contain all
     * the listed ids.
     */
    public class ChildHolder{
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
            // Applied after binding, because binding is what fills rlShopCarChild.
            rlShopCarChild.setBackgroundResource(R.color.white);
        }
    }

}
