/*
 * Shows an activity's text-and-image details in a RecyclerView, one row per detail bean, or one
 * row per image when there is a single bean holding several comma-separated URLs. setData decides
 * which mode applies and fills imageUrls, and getItemCount and bindItemViewHolder both read that
 * shared state, so setData must run before the list is laid out. Each bound row resets the
 * picture's layout params, then resizes it from the bean's "width,height" string before loading
 * the image without the memory cache.
 */
package com.torsano.jalrevio.component.hiplay.adapter;

import android.content.Context;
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
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.ActivityGraphicDescModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动详情图文说明内容列表适配器
 */

public class ActivityDetailGraphicDescAdapter extends RecyclerView.Adapter {

    private List<ActivityGraphicDescModel.DetailBean> details = new ArrayList<>();
    /**
     * Set only by setData; the constructor leaves it false, so a list given only through the
     * constructor is always shown one row per bean.
     */
    private boolean multiImageMode = false; //多图模式，仅只有一个item，多行图片
    private List<String> imageUrls = new ArrayList<>();
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ActivityDetailGraphicDescAdapter(Context context, List<ActivityGraphicDescModel.DetailBean> details) {
        this.context = context;
        this.details = details;
    }

    /**
     * Replaces the held list by reference. The old list is emptied in place first unless it is the
     * same list, so a different list the caller passed in earlier is emptied too. imageUrls is
     * rebuilt on every call.
     */
    public void setData(List<ActivityGraphicDescModel.DetailBean> d) {
        if (this.details != null && this.details != d) {
            this.details.clear();
        }
        this.details = d;
        imageUrls.clear();
        if (this.details != null) {
            // With one bean holding "a.jpg,b.jpg,c.jpg", imageUrls gets three entries and
            // multi-image mode turns on, giving three rows; with "a.jpg" alone the single bean
            // stays a normal row. An empty or null list leaves the mode as it was.
            if (this.details.size() == 1){
                //多图模式，只有一个item，多行图片，单独取出来
                String[] urls = details.get(0).images.split(",");
                for (int i = 0; i < urls.length; i++){
                    String url = urls[i];
                    imageUrls.add(urls[i]);
                }
                if (urls.length > 1){
                    multiImageMode = true;
                } else {
                    multiImageMode = false;
                }
            } else if (this.details.size() > 1) {
                multiImageMode = false;
            }
        }
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_activitydetail_graphicdesc, parent,
                false);
        return new ViewHolder(view);
    }

    public void bindItemViewHolder(ViewHolder holder, int position) {
        //通过修改layoutparams更改控件大小，以显示图片不会被裁剪
        ActivityGraphicDescModel.DetailBean detail = new ActivityGraphicDescModel.DetailBean();
        // In multi-image mode a temporary bean carries the shared caption plus the URL for this
        // row, so the code below can treat both modes alike.
        if (multiImageMode){
            detail.textExplain = details.get(0).textExplain;
            detail.images = imageUrls.get(position);
        } else {
            detail = details.get(position);
        }

        // Holders are recycled, so the inflated default params are restored first; otherwise a
        // size set for an earlier row would carry over to a row with no usable dimensions.
        holder.iv_pic.setLayoutParams(holder.defaultPicParams);
        if (detail.imagesWH != null) {
            // Width comes first and height second; a string without a comma, or with non-numeric
            // parts, throws during parsing.
            String[] wh = detail.imagesWH.split(",");
            int h = Integer.parseInt(wh[1]);
            int w = Integer.parseInt(wh[0]);
            // A zero in either value keeps the default params set above.
            if (h != 0 && w != 0) {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                // Row width is the display width minus 60 pixels, so a 1080-pixel screen gives
                // 1020.
                int itemWidth = wm.getDefaultDisplay().getWidth() - 60;
                double widthHeightRatio = h * 1.0 / w;
                int itemHeight = (int) (itemWidth / widthHeightRatio);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
                holder.iv_pic.setLayoutParams(params);
            }
        }
        if (multiImageMode){
            //第一行加标题
            if (position == 0) {
                holder.tv_title.setText(detail.textExplain);
                holder.tv_title.setVisibility(View.VISIBLE);
            } else {
                holder.tv_title.setVisibility(View.GONE);
            }
            ImageLoader.loadImageSkipMemory(context, holder.iv_pic, detail.images);
        } else {
            holder.tv_title.setText(detail.textExplain);
            holder.tv_title.setVisibility(View.VISIBLE);
            ImageLoader.loadImageSkipMemory(context, holder.iv_pic, detail.images);
        }
    }

    @Override
    public int getItemCount() {
        // In multi-image mode the row count is the number of URLs, not the single bean.
        if (multiImageMode){
            return imageUrls.size();
        }
        return details == null ? 0 : details.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_graphicdesc_title)
        TextView tv_title;

        @BindView(R.id.iv_graphicdesc_pic)
        ImageView iv_pic;

        ViewGroup.LayoutParams defaultPicParams;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Captured right after binding, before any row is bound, so it holds the params from
            // the layout file.
            defaultPicParams = iv_pic.getLayoutParams();
        }
    }
}
