/*
 * Supplies a RecyclerView with one row per AroundCoupon in the list passed to the constructor,
 * inflating item_good_store for each row. The framework calls onCreateViewHolder and
 * onBindViewHolder, which forward to the public createHolder and bindHolder so those can also be
 * called directly. The row count follows the size of the list held by the adapter.
 */
package com.torsano.jalrevio.component.life.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.AroundCoupon;

import java.text.SimpleDateFormat;
import java.util.List;

public class GoodStoreAdapter extends RecyclerView.Adapter<GoodStoreAdapter.GoodViewHolder> {

    private Context context;
    private List<AroundCoupon> coupons;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yy.MM.dd");
    private Bitmap cachedBitmap = null;
    private Bitmap defaultBitmap = null;
    private int spacing; // space dimension
    private Handler handler;

    public GoodStoreAdapter(Context context, List<AroundCoupon> coupons, Handler handler) {
        this.context = context;
        this.coupons = coupons;
        this.handler = handler;
        // The space32 dimension is read once here as whole pixels, so it reflects the device
        // density at construction time.
        this.spacing = context.getResources().getDimensionPixelSize(R.dimen.space32);
    }

    @Override
    public GoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(GoodViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // The list is kept by reference, so changes made to it by the caller show up in this count
        // after the adapter is notified.
        return coupons.size();
    }

    public GoodViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing the
        // parent still lets the layout's own size params resolve.
        View view = LayoutInflater.from(context).inflate(R.layout.item_good_store, parent, false);
        return new GoodViewHolder(view);
    }

    public void bindHolder(final GoodViewHolder holder, final int position) {

    }

    static class GoodViewHolder extends RecyclerView.ViewHolder {
        GoodViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills any @BindView fields of this holder from the inflated row
            // view.
            ButterKnife.bind(this, view);
        }
    }
}
