/*
 * Shows a single full-width advert image from a list of ModuleAd entries and opens that advert
 * when it is tapped. createViewHolder measures the display, sizes the ImageView from the
 * height-to-width ratio and stores that size in imageWidth and imageHeight. bindViewHolder then
 * asks the image loader for exactly that size, so a holder must be created before any bind. The
 * click listener captures the bound ad and passes it to AdvertRouter.
 */
package com.torsano.jalrevio.component.main.item;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.session.AdvertRouter;
import com.torsano.router.model.bean.ModuleAd;

import java.util.List;

/**
 * <b>全屏广告项</b>
 */
public class AdvertImageItem extends BaseItemBinder<List<ModuleAd>, AdvertImageItem.ImageViewHolder> {

    /**
     * @param aspectRatio 高宽比
     */
    public AdvertImageItem(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    /**
     * Height divided by width, set once by the constructor; a ratio of 0 gives a zero-height
     * image.
     */
    private float aspectRatio = 0f;

    /**
     * Subtracted from the display width and applied as item padding; all four stay 0 in the code
     * shown, so the image spans the whole display width.
     */
    private int paddingLeft = 0;
    private int paddingRight = 0;
    private int paddingTop = 0;
    private int paddingBottom = 0;

    /**
     * -1 until createViewHolder has run, then the pixel size handed to the image loader on every
     * bind.
     */
    private int imageWidth = -1;
    private int imageHeight = -1;

    @Override
    protected void bindViewHolder(ImageViewHolder viewHolder, List<ModuleAd> ads, int viewType) {
        // The value passed in as viewType is used as the list index that picks the ad.
        final ModuleAd ad = ads.get(viewType);
        ImageLoader.loadImageSized(viewHolder.view.getContext(), viewHolder.mIvPicture, ad.getImage(), imageWidth, imageHeight);
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvertRouter.openAdvert(v.getContext(), ad);
            }
        });
    }

    @Override
    protected int getItemCount(List<ModuleAd> ads) {
        // A null or empty list shows nothing; any non-empty list shows exactly one image, however
        // many ads it holds.
        return ads == null || ads.isEmpty() ? 0 : 1;
    }


    @Override
    public TaggedViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_advert_image, parent, false);
        ImageViewHolder imageViewHolder = new ImageViewHolder(view);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a 1080 px wide display with zero padding and ratio 0.5 gives 1080 x 540; the
        // int cast truncates, so ratio 0.333f gives 1080 x 359.
        int itemWidth = dm.widthPixels - paddingLeft - paddingRight;
        int itemHeight = (int) (itemWidth * aspectRatio);

        //ImageView插入默认宽高
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageViewHolder.mIvPicture.getLayoutParams();
        // The cast requires the ImageView in item_advert_image to sit inside a LinearLayout; any
        // other parent throws ClassCastException.
        params.width = itemWidth;
        params.height = itemHeight;

        // Shared by all later binds, so the last holder created decides the requested image size.
        this.imageWidth = itemWidth;
        this.imageHeight = itemHeight;

        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        return imageViewHolder;
    }


    public static class ImageViewHolder extends TaggedViewHolder {

        @BindView(R.id.iv_picture)
        ImageView mIvPicture;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            initContext(itemView.getContext());
        }

        private void initContext(Context context) {
        }

        @Override
        public void onRecycled() {
            super.onRecycled();
        }
    }
}
