/*
 * Array adapter that shows product types as cells with an icon and a name. getItem and getView
 * both go through getProductType, which returns null past the end of the data, and such cells
 * render with both views hidden. The icon size is derived from the screen width once, when a cell
 * view is first inflated. Recycled views keep that size and find their holder through the view's
 * tag.
 */
package com.torsano.jalrevio.component.shop.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.ProductType.ProductTypeInfo;

import java.util.List;

public class ShortcutAdapter extends ArrayAdapter {

    private LayoutInflater inflater;
    private Activity activity;

    @Override
    public Object getItem(int position) {
        return getProductType(position);
    }

    public ProductTypeInfo getProductType(int position) {
        // Positions at or past the count give null instead of the out-of-bounds error a direct
        // list lookup would raise.
        if (position >= super.getCount()) {
            return null;
        }
        return (ProductTypeInfo) super.getItem(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductTypeInfo item = getProductType(position);
        ViewHolder viewHolder;
        if (convertView!=null) {
            viewHolder= (ViewHolder) convertView.getTag();
        }else{
            // The icon size is set only here; a recycled view keeps the layout params from its
            // first inflation.
            convertView=inflater.inflate(R.layout.item_product_icon,parent,false);
            viewHolder=new ViewHolder(convertView);

            //根据屏幕宽度计算图标大小，高为宽的3/4
            DisplayMetrics display=new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(display);
            int left_right_margin=activity.getResources().getDimensionPixelOffset(R.dimen.space34);
            // Three cells share three quarters of the screen width minus the margin. For example,
            // 1080 px wide with a 68 px margin gives (810 - 68) / 3 = 247 px wide and 247 * 3 / 4
            // = 185 px high, using integer division.
            int itemWidth=(display.widthPixels*3/4-left_right_margin)/3;
            int itemHeight=itemWidth*3/4;
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(itemWidth,itemHeight);
            viewHolder.ivIcon.setLayoutParams(params);

            convertView.setTag(viewHolder);
        }

        if(item!=null){
            viewHolder.ivIcon.setVisibility(View.VISIBLE);
            viewHolder.tvName.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(item.getImage())) {
                ImageLoader.loadImageWithDefault(getContext(), viewHolder.ivIcon, item.getImage());
            }else{
                // With no image URL, the bundled default picture is shown instead of leaving the
                // previous cell's image.
                viewHolder.ivIcon.setImageResource(R.mipmap.iv_default_image);
            }
            viewHolder.tvName.setText(item.getSpuName());
        }else{
            // INVISIBLE rather than GONE keeps the space these views occupy in the cell.
            viewHolder.ivIcon.setVisibility(View.INVISIBLE);
            viewHolder.tvName.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public ShortcutAdapter(Activity activity, List<ProductTypeInfo> productTypes) {
        // Resource id 0 is passed because getView inflates its own layout and never relies on
        // ArrayAdapter's default view creation.
        super(activity, 0, productTypes);
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }
    static class ViewHolder{
        @BindView(R.id.icon_product)
        ImageView ivIcon;
        @BindView(R.id.name_product)
        TextView tvName;

        ViewHolder(View v){
            ButterKnife.bind(this,v);
        }
    }
}
