/*
 * Lists the shared "shows" of an activity as cards, each with a title, reader count, cover image,
 * image count, author and post time. The constructor computes one image size from the screen
 * width, and every row reuses it. When a show has no user name, the author falls back to the
 * values given to setDefaultInfo for mode 3, or otherwise to a built-in logo and name. Row clicks
 * go to the listener set by setListener, with the adapter position taken at bind time.
 */
package com.torsano.jalrevio.component.hiplay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.torsano.cwidget.widget.MaskedImage;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.TimeUtils;
import com.torsano.jalrevio.models.ActivityShowBasicUserInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动详情内容列表适配器
 */

public class ActivityDetailShowAdapter extends RecyclerView.Adapter {

    private List<ActivityShowBasicUserInfoModel.ActivityShowInfoBean> items = new ArrayList<>();
    private Context context;
    /**
     * One params object is shared by every cover image, so all cards get the same fixed size.
     */
    private final LinearLayout.LayoutParams imageLayoutParams;
    private final int itemWidth;

    private int mode;//活动作者类型，3:商家
    private String defaultName;
    private String defaultPortrait;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ActivityDetailShowAdapter(Context context, List<ActivityShowBasicUserInfoModel.ActivityShowInfoBean> items) {
        this.context = context;

        this.items = items;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        itemWidth = wm.getDefaultDisplay().getWidth() - 60;
        // The height is the width divided by 2.27, so a 1080-pixel screen gives 1020 by 449.
        imageLayoutParams = new LinearLayout.LayoutParams(itemWidth, (int) (itemWidth / 2.27));
    }

    /**
     * The values are read only while rows are bound, so rows already bound before this call keep
     * the fallback they had; call notifyDataSetChanged afterwards if that matters.
     */
    public void setDefaultInfo(int mode, String name, String portrait){
        this.mode = mode;
        this.defaultName = name;
        this.defaultPortrait = portrait;
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_activitydetail_activityshow, parent,
                false);
        return new ActivityDetailShowAdapter.ViewHolder(view);
    }

    public void bindItemViewHolder(ViewHolder holder, final int position) {
        ActivityShowBasicUserInfoModel.ActivityShowInfoBean item = items.get(position);
        //基本信息
        holder.tv_title.setText(item.title);
        holder.tv_viewcount.setText(item.readCount + "人在看");
        holder.iv_pic.setLayoutParams(imageLayoutParams);
        ImageLoader.loadImageDefault(context, holder.iv_pic, item.defaultImage);
        // Concatenating with an empty string makes the count text; passing the int directly would
        // make TextView treat it as a string resource id.
        holder.tv_pic_count.setText("" + item.imageCount);
        //分享用户信息
        if (!TextUtils.isEmpty(item.userName)){
            //有用户名，取作者的信息
            holder.tv_name.setText(item.userName);
            ImageLoader.loadImage(context, holder.iv_portrait, item.image);
        } else {
            //没用户名，取店铺信息
            if (mode == 3){
                //商家模式，取商家名与logo
                ImageLoader.loadImage(context, holder.iv_portrait, defaultPortrait);
                if (!TextUtils.isEmpty(defaultName)){
                    holder.tv_name.setText(defaultName);
                } else {
                    holder.tv_name.setText("");
                }
            } else {
                //会员，客服取默认logo
                ImageLoader.loadResourceImage(context, holder.iv_portrait, R.mipmap.ic_oe_logo);
                holder.tv_name.setText("示例商城");
            }
        }
        //分享时间
        holder.tv_time.setText(formatTime(item.createTime));

        // The click uses the position captured at this bind; listener has no null check here, so
        // setListener must be called before any row can be clicked.
        holder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
    }

    /**
     * Keeps characters 5 to 9 and everything from index 11 of the formatted string; for a
     * "yyyy-MM-dd HH:mm:ss" shape that gives "MM-dd HH:mm:ss". A string shorter than 10 characters
     * throws.
     */
    private String formatTime(long time){
        String str = TimeUtils.getDateForMinuteSecondByLong(time);
        String date = str.substring(5,10);
        String clock = str.substring(11, str.length());
        TimeUtils.getWeekOfDate(time);
        return date + " " + clock;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_activityshow)
        LinearLayout layout_item;

        @BindView(R.id.tv_activityshow_title)
        TextView tv_title;
        @BindView(R.id.tv_activityshow_viewcount)
        TextView tv_viewcount;
        @BindView(R.id.iv_activityshow_pic)
        ImageView iv_pic;
        @BindView(R.id.tv_activityshow_pic_count)
        TextView tv_pic_count;
        @BindView(R.id.iv_activityshow_portrait)
        MaskedImage iv_portrait;
        @BindView(R.id.tv_activityshow_name)
        TextView tv_name;
        @BindView(R.id.tv_activityshow_time)
        TextView tv_time;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Set through setListener and read only inside row click handlers.
     */
    private OnItemClickListener listener;
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
