/*
 * Shows shops as groups and each shop's goods as children in an expandable list, reading both from
 * the ShopListResponse list passed in. Group rows carry merchant name, a star rating and a
 * distance in km. Child rows carry picture, name, description, sale and market prices, sold count
 * and an out-of-stock mark. A shop whose goods list is null reports zero children. Both row kinds
 * keep a holder in the view tag, and every field is set on each bind, with empty text for nulls,
 * so recycled rows show no stale values.
 */
package com.torsano.jalrevio.component.shop.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.ShopListResponse;

import java.util.ArrayList;
import java.util.List;

public class ShopListExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * The initial empty list is replaced by the constructor's argument, and the adapter keeps that
     * reference rather than a copy.
     */
    List<ShopListResponse> shops = new ArrayList<>();

    protected Context context;

    public ShopListExpandableAdapter(Context context, List<ShopListResponse> shops) {
        this.context = context;
        this.shops = shops;
    }

    @Override public int getGroupCount() {
        return shops.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null goods list counts as zero children, so the list view does not ask getChildView
        // for rows of that shop.
        return shops.get(groupPosition).getGoodsList() != null ? shops.get(groupPosition).getGoodsList().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return shops.get(groupPosition);
    }

    @Override public Object getChild(int groupPosition, int childPosition) {
        // Returns null for a shop with no goods list; an out-of-range childPosition still throws
        // from List.get.
        return shops.get(groupPosition).getGoodsList() != null ? shops.get(groupPosition).getGoodsList().get(childPosition) : null;
    }

    @Override public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group, so they are unique only together with the group
        // position.
        return childPosition;
    }

    @Override public boolean hasStableIds() {
        return true;
    }

    @Override public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = View.inflate(context, R.layout.view_shop_list_head, null);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // The views are looked up again on every bind, recycled or not, so the holder always
        // points at this row's views.
        holder.topDivider = (View) convertView.findViewById(R.id.view_surroundlist_topview);
        holder.shopName = (TextView) convertView.findViewById(R.id.tv_surroundlist_shopname);
        holder.distance = (TextView) convertView.findViewById(R.id.tv_surroundlist_shopdistance);
        holder.rating = (RatingBar) convertView.findViewById(R.id.rb_surroundlist_shopstar);

        ShopListResponse group = shops.get(groupPosition);

        if (group.getMerchantName() != null) holder.shopName.setText(group.getMerchantName()); else holder.shopName.setText("");
        // The star string must parse as a float, or parseFloat throws NumberFormatException. Any
        // fractional part is replaced by .35: "4.5" and "4.8" both become 4.35, while "4" or "4.0"
        // stays 4, since 4.0 minus 4 is not above 0.
        if (group.getMerchantStar() != null) {
            float merchantStar = Float.parseFloat(group.getMerchantStar());
            if (merchantStar - ((int) merchantStar) > 0) {
                merchantStar = ((int) merchantStar) + 0.35f;
            }
            holder.rating.setRating(merchantStar);
        } else {
            holder.rating.setRating(0);
        }
        // The distance string is shown as is with "km" appended, e.g. "1.2" becomes "1.2km".
        if (group.getMerchantDisdance() != null) holder.distance.setText((group.getMerchantDisdance() + "km")); else holder.distance.setText("");
        // Only the first group hides its top divider. Both states are set because group views are
        // recycled.
        if (groupPosition == 0) {
            holder.topDivider.setVisibility(View.GONE);
        } else {
            holder.topDivider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = View.inflate(context, R.layout.item_shop_list, null);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        holder.underline = (View) convertView.findViewById(R.id.surround_shopdetail_hotproduct_underline);
        holder.icon = (ImageView) convertView.findViewById(R.id.iv_surround_shopdetail_hoticon);
        holder.name = (TextView) convertView.findViewById(R.id.tv_surround_shopdetail_hotname);
        holder.desc = (TextView) convertView.findViewById(R.id.tv_surround_shopdetail_hotdesc);
        holder.price = (TextView) convertView.findViewById(R.id.tv_surround_shopdetail_hotmoney);
        holder.marketPrice = (TextView) convertView.findViewById(R.id.tv_surround_shopdetail_hotmoldmoney);
        holder.sale = (TextView) convertView.findViewById(R.id.tv_surround_shopdetail_hotsale);
        holder.noStore = (ImageView) convertView.findViewById(R.id.iv_surround_nostore);
        // The goods list is taken as non-null here, which holds as long as children are only
        // requested up to the count getChildrenCount reported.
        ShopListResponse.GoodsListEntity child = shops.get(groupPosition).getGoodsList().get(childPosition);

        if (child.getGoodsSmallPic() != null) ImageLoader.loadImageDefault(context, holder.icon, child.getGoodsSmallPic()); else holder.icon.setImageDrawable(null);
        if (child.getGoodsName() != null) holder.name.setText(child.getGoodsName()); else holder.name.setText("");
        if (child.getSimpleDes() != null) holder.desc.setText(child.getSimpleDes()); else holder.desc.setText("");
        // The market price gets no currency sign, while the sale price below is prefixed with the
        // sign_money string; both go through ScreenUtils.formatPrice.
        if (child.getMarketPrice() != null) holder.marketPrice.setText(ScreenUtils.formatPrice(child.getMarketPrice())); else holder.marketPrice.setText("");
        if (child.getSaleUnitPrice() != null) holder.price.setText(context.getString(R.string.sign_money) + ScreenUtils.formatPrice(child.getSaleUnitPrice())); else holder.price.setText("");
        // OR-ing the flag into the current flags leaves them unchanged when it is already set, so
        // repeating this on a recycled row does no harm.
        holder.marketPrice.getPaint().setFlags(holder.marketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
        // The sold amount must be an integer string, or parseInt throws NumberFormatException; the
        // number fills the crowd_sale_amount format string.
        if (child.getSoldAmount() != null) holder.sale.setText(context.getResources()
                .getString(R.string.crowd_sale_amount, Integer.parseInt(child.getSoldAmount())));
        else holder.sale.setText("");
        // Reset to hidden first so a recycled row drops an old mark. The mark shows only when the
        // stock is exactly the string "0".
        holder.noStore.setVisibility(View.GONE);
        if (child.getStoreAmount() != null && "0".equals(child.getStoreAmount())) holder.noStore.setVisibility(View.VISIBLE);
        // Only the last child of each shop hides its underline, e.g. with 3 goods only
        // childPosition 2 does.
        if (childPosition == shops.get(groupPosition).getGoodsList().size() - 1) {
            holder.underline.setVisibility(View.INVISIBLE);
        } else {
            holder.underline.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    protected class GroupViewHolder {
        View topDivider;
        TextView shopName;
        TextView distance;
        RatingBar rating;
    }

    protected class ChildViewHolder {
        View underline;
        ImageView icon;
        TextView name;
        TextView desc;
        TextView price;
        TextView marketPrice;
        TextView sale;
        ImageView noStore;
    }
}
