/*
 * Shows local-sale products in a RecyclerView, one row per ProductListEntity, with name, current
 * price, struck-through market price, a read count and an image scaled to the screen width. The
 * constructor computes one image size from the display width. bindHolder fills a LocalSaleHolder
 * whose views ButterKnife looked up, and wires a row click that raises the item's read count,
 * redraws the list and opens the product detail screen with the product id.
 */
package com.torsano.jalrevio.component.life.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.commerce.activities.ProductDetailActivity;
import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.ChildItem;

import java.util.List;

/**
 * 本地特卖adapter
 */
public class LocalSaleAdapter extends RecyclerView.Adapter<LocalSaleAdapter.LocalSaleHolder> {
    private final List<ChildItem.ProductListEntity> items;
    private final Context context;
    private LinearLayout.LayoutParams itemParams;

    public LocalSaleAdapter(Context context, List<ChildItem.ProductListEntity> items) {
        this.context = context;
        this.items = items;
        // Example: on a 1080-pixel wide display realWidth is 1020 and the image height is (int)
        // 448.8 = 448, giving a width to height ratio of about 100 to 44.
        int screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        int realWidth = screenWidth - 60;
        // This single LayoutParams instance is handed to every image view in bindHolder, so all
        // rows share the same image size.
        itemParams = new LinearLayout.LayoutParams(
                realWidth, (int) ((float) realWidth * 0.44));
    }

    @Override
    public LocalSaleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(LocalSaleHolder holder, int position) {
        bindHolder(holder, position);
    }

    public LocalSaleHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_local_sale, parent, false);
        return new LocalSaleHolder(view);
    }

    public void bindHolder(final LocalSaleHolder holder, int position) {
        final ChildItem.ProductListEntity item = items.get(position);
        holder.mItemLocalsaleTitle.setText(item.productName);
        // The price goes through the life_rmb string first; formatText and setTextSizes are called
        // afterwards so they act on the new price text.
        holder.mLocalsalePriceNow.setText(context.getString(R.string.life_rmb, item.priceLow));
        holder.mLocalsalePriceNow.formatText();
        holder.mLocalsalePriceNow.setTextSizes(20, 14);
        // Strike-through is added to the existing paint flags on the original-price text.
        holder.mLocalsalePriceBefore.setPaintFlags(holder.mLocalsalePriceBefore.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.mLocalsalePriceBefore.setText(context.getString(R.string.life_rmb, item.marketPrice) );
        // readCount is appended to an empty string so it can fill the resource's string argument.
        holder.mLocalsaleHaveviewCount.setText(context.getString(R.string.life_localsale_reviews, item.readCount + ""));
        holder.mLocalsalePic.setLayoutParams(itemParams);
        ImageLoader.loadImageDefault(context, holder.mLocalsalePic, item.image);

        //进入商品详情页面
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count is raised on the item in the shared list and notifyDataSetChanged
                // rebinds the rows, so the new count is shown when the user returns from the
                // detail screen.
                item.readCount++;
                notifyDataSetChanged();
                Intent intent = new Intent(context, ProductDetailActivity.class);
                // The product id is sent as a String extra under the key productId.
                intent.putExtra("productId", item.productId+"");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows instead of throwing.
        return (items == null || items.size() <= 0) ? 0 : items.size();
    }

    public class LocalSaleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_localsale_title)
        TextView mItemLocalsaleTitle;
        @BindView(R.id.localsale_price_now)
        MoneyTextView mLocalsalePriceNow;
        @BindView(R.id.localsale_price_before)
        TextView mLocalsalePriceBefore;
        @BindView(R.id.localsale_haveview_count)
        TextView mLocalsaleHaveviewCount;
        @BindView(R.id.localsale_pic)
        ImageView mLocalsalePic;
        @BindView(R.id.layout_activitylist_root)
        LinearLayout mLayoutActivitylistRoot;
        View rootView;

        public LocalSaleHolder(View view) {
            super(view);
            // rootView keeps the whole row so bindHolder can attach the click listener to it.
            this.rootView = view;
            ButterKnife.bind(this, view);
        }
    }
}
