/*
 * Binds a list of ActivityListModel entries to activity rows, one row per list element.
 * createViewHolder inflates the row layout, and HiplayViewHolder pulls its views in through
 * ButterKnife. bindViewHolder then fills in the title, the interest count, the heart icon, a cover
 * image sized to the screen, and a status badge chosen from the activity's status code. Clicks are
 * not acted on here: the heart icon and the whole row each post a message carrying the activity to
 * the Handler given in the constructor, with different message codes, and the owner of that
 * Handler decides what happens.
 */
package com.torsano.commerce.items;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.Display;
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
import com.torsano.commerce.R;
import com.torsano.commerce.models.ActivityListModel;
import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

public class HiplayItem extends BaseItemBinder<List<ActivityListModel>, HiplayItem.HiplayViewHolder> {

    /**
     * Status codes compared with activity.status in bindViewHolder. Each of the four selects its
     * own label, text color and background.
     */
    private final int signupStatus = 3;      //报名中
    private final int overStatus = 4;        //已结束
    private final int doingStatus = 5;       //进行中
    private final int soonStartStatus = 7;   //立即开始

    /**
     * Receives the click messages. onClick calls it without a check, so it must be non-null before
     * any row is clicked.
     */
    private Handler handler;
    private Bitmap defaultBitmap = null;
    private Bitmap cachedBitmap = null;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yy.MM.dd");
    public HiplayItem(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected HiplayViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_activity_list, parent, false);
        return new HiplayViewHolder(view);
    }

    @Override
    protected void bindViewHolder(HiplayViewHolder holder, final List<ActivityListModel> data, int position) {
        // position indexes data directly, so it must be below getItemCount(data), which is
        // data.size(), or 0 for null.
        final ActivityListModel activity = data.get(position);
        //活动标题
        holder.tv_title.setText(activity.activityName);

        //感兴趣人数
        if (activity.attentionCount > 0) {
            // A count of zero or below shows empty text rather than a number. The else branch also
            // clears text left over from a recycled row.
            holder.tv_interested_count.setText(activity.attentionCount + "人");
        } else {
            holder.tv_interested_count.setText("");
        }

        //点击事件：被感兴趣
        holder.iv_interested_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts message code 176 with the activity as obj. The listener captures this
                // row's activity, so rebinding a recycled holder replaces it with a listener for
                // the new activity.
                handler.obtainMessage(176, activity).sendToTarget();
            }
        });
        //当前是否感兴趣
        if (activity.isAttention == 1) {
            holder.iv_interested_icon.setImageResource(R.mipmap.ic_heart_checked);
        } else {
            holder.iv_interested_icon.setImageResource(R.mipmap.ic_heart_unchecked);
        }

        //1、获取自适应后图片的宽高
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        // Image width is the display width in pixels minus 40, and height keeps a 2.27:1 ratio. On
        // a 1080-pixel display, width is 1040 and height is (int)(1040 / 2.27) = 458.
        int width = display.getWidth() - 40;
        int space = context.getResources().getDimensionPixelOffset(R.dimen.space0_5);
        int height = (int)(width / 2.27);

        //页面布局适配
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        // Sets margins of space pixels on the left, right and bottom. New params are built on
        // every bind and replace whatever the layout file gave the image.
        params.setMargins(space, 0, space, space);
        holder.iv_pic.setLayoutParams(params);

        ImageLoader.loadImageDefault(context, holder.iv_pic, activity.coverImage);

        //2、显示活动状态
        if (activity.status == signupStatus) {      //报名中
            holder.tv_status.setText(context.getString(R.string.label_hiplay_home_activity_signuping));
            holder.tv_status.setTextColor(Color.parseColor("#20bf7a"));
            holder.tv_status.setBackgroundResource(R.drawable.shape_activity_signup_doing);
            //设置剩余时间
            holder.tv_time_remain.setVisibility(View.VISIBLE);
            holder.tv_time_remain.setText(me.nereo.multi_image_selector.util.TimeUtils.formatRemainTime(activity.joinEndTime, activity.timeNow));
            holder.tv_time_remain.setTextColor(Color.parseColor("#20bf7a"));
        } else if (activity.status == overStatus) {     //已结束
            holder.tv_status.setText(context.getString(R.string.label_hiplay_home_activity_over));
            holder.tv_status.setTextColor(Color.parseColor("#999999"));
            holder.tv_status.setBackgroundResource(R.drawable.shape_activity_over_cacel);
            holder.tv_time_remain.setVisibility(View.GONE);
        } else if (activity.status == doingStatus) {    //进行中
            holder.tv_status.setText(context.getString(R.string.label_hiplay_home_activity_doing));
            holder.tv_status.setTextColor(Color.parseColor("#398fdf"));
            holder.tv_status.setBackgroundResource(R.drawable.shape_activity_doing);
            holder.tv_time_remain.setVisibility(View.GONE);
        } else if (activity.status == soonStartStatus) {    //立即开始
            holder.tv_status.setText(context.getString(R.string.label_hiplay_home_activity_soon_start));
            holder.tv_status.setTextColor(Color.parseColor("#ffc341"));
            holder.tv_status.setBackgroundResource(R.drawable.shape_activity_immediately_start);
            holder.tv_time_remain.setVisibility(View.GONE);
        }

        //列表Item点击事件
        holder.layout_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A row click posts message code 177, again with the activity as obj.
                handler.obtainMessage(177, activity).sendToTarget();
            }
        });
    }

    @Override
    protected int getItemCount(List<ActivityListModel> data) {
        return data != null ? data.size() : 0;
    }

    /**
     * Row view holder. Its fields are filled by ButterKnife.bind in the constructor and hold
     * nothing before that call.
     */
    static public class HiplayViewHolder extends TaggedViewHolder {

        @BindView(R.id.layout_activitylist_root)
        LinearLayout layout_root;
        @BindView(R.id.tv_activitylist_title)
        TextView tv_title;
        @BindView(R.id.tv_activitylist_activitystatus)
        public TextView tv_status;
        @BindView(R.id.tv_activitylist_time)
        public TextView tv_time_remain;
        @BindView(R.id.tv_activitylist_interested_count)
        public TextView tv_interested_count;
        @BindView(R.id.iv_activitylist_pic)
        ImageView iv_pic;
        @BindView(R.id.iv_activitylist_interested_icon)
        public ImageView iv_interested_icon;

        public HiplayViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
