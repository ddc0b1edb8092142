/*
 * Renders a notice card from a MessageListBean: the first two messages, each with a title and a
 * relative age, and a tap that opens MsgCenterActivity. Every bind goes through bindNotice. It
 * fills the top row from message 0, shows or hides the bottom row for message 1 and, while message
 * 0 is under an hour old, posts the shared refreshTask to rebind after 30 seconds. That rebind
 * repeats the age check, so refreshes continue until the newest message reaches an hour. Detaching
 * the card cancels the pending post and reattaching rebinds.
 */
package com.torsano.jalrevio.component.main.item;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.main.widget.CustomRelativeLayout;
import com.torsano.jalrevio.component.me.activity.MsgCenterActivity;
import com.torsano.jalrevio.models.MessageListBean;

import java.util.List;

public class NoticeItem extends BaseItemBinder<MessageListBean, NoticeItem.NoticeViewHolder>
{

    /**
     * Posts and cancellations must share this one handler, or removeCallbacks would not find the
     * queued task.
     */
    public Handler handler = ScreenUtils.getHandler();

    /**
     * There is a single task per binder, and scheduleRefresh overwrites its holder and bean, so
     * only the card scheduled last is refreshed.
     */
    public NoticeRefreshTask refreshTask = new NoticeRefreshTask();


    @Override
    protected int getItemCount(MessageListBean data)
    {
        // A missing or empty list hides the card, which lets bindNotice call messages.get(0)
        // without a size check.
        if ((data == null) || data.list == null || data.list.size() == 0) {
            return 0;
        }
        return 1;
    }


    @Override
    public TaggedViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_notice, parent, false);
        return new NoticeViewHolder(view);
    }


    @Override
    protected void onBindViewHolder(NoticeViewHolder holder, MessageListBean data, int position)
    {
        // Cancels any refresh queued by an earlier bind, so this bind's schedule replaces it
        // instead of adding a second post.
        handler.removeCallbacks(refreshTask);
        bindNotice(holder, data);
    }


    private void bindNotice(final NoticeViewHolder holder, final MessageListBean data)
    {
        // List order decides the display: index 0 is treated as the newest, and its createTime
        // controls the refresh.
        List<MessageListBean.MessageBean> messages = data.list;
        // bind top
        MessageListBean.MessageBean newest = messages.get(0);
        bindMessageRow(holder.topView, newest);

        //bind bottom
        long newestTime = newest.getCreateTime();
        // With a single message the bottom row is GONE, so the card shrinks to one line.
        if (messages.size() > 1) {
            MessageListBean.MessageBean second = messages.get(1);
            bindMessageRow(holder.bottomView, second);
            holder.bottomView.setVisibility(View.VISIBLE);
        }
        else {
            holder.bottomView.setVisibility(View.GONE);
        }

        holder.view.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(v.getContext(), MsgCenterActivity.class);
                v.getContext().startActivity(intent);
            }
        });

        // auto refresh
        ((CustomRelativeLayout) holder.view).setOnDetachedListener(new CustomRelativeLayout.WindowAttachListener()
        {
            @Override
            public void onDetached()
            {
                // Stops the 30-second loop while the card is off screen.
                handler.removeCallbacks(refreshTask);
            }


            @Override
            public void onAttached()
            {
                // Rebinding on attach updates stale ages and restarts the loop if the newest
                // message is still under an hour old.
                bindNotice(holder, data);
            }
        });

        // messages younger than an hour keep their relative time refreshed
        long secondsInterval = System.currentTimeMillis() / 1000 - newestTime;
        // createTime is in epoch seconds to match currentTimeMillis / 1000. For example, a message
        // 1,800 seconds old is rescheduled, while one 3,600 seconds old is not, which ends the
        // loop.
        if (secondsInterval < 3600) {
            scheduleRefresh(holder, data);
        }
    }


    private void scheduleRefresh(NoticeViewHolder holder, MessageListBean data)
    {
        // The fields are set before posting so that run sees this holder and bean.
        refreshTask.viewHolder = holder;
        refreshTask.bean = data;
        // 1000 * 30 ms gives 30 seconds between refreshes.
        handler.postDelayed(refreshTask, 1000 * 30);
    }


    private void bindMessageRow(View container, MessageListBean.MessageBean data)
    {
        // Both rows use the same tv_title and tv_time ids, so the lookups are scoped to the row
        // container.
        TextView title = (TextView) container.findViewById(R.id.tv_title);
        TextView time = (TextView) container.findViewById(R.id.tv_time);
        title.setText(data.getTitle());
        String timeStr = formatRelativeTime(getContext(), data.getCreateTime());
        time.setText(timeStr);
    }


    private String formatRelativeTime(Context context, long createTime)
    {
        long currentTime = System.currentTimeMillis();
        // Age in seconds. Each unit truncates by integer division; for example, 90,000 seconds
        // gives 1,500 minutes, 25 hours and 1 day, so the days string is chosen.
        long timeSeconds = (currentTime / 1000 - createTime);
        long minutes = timeSeconds / 60;
        long hours = minutes / 60;
        long days = hours / 24;
        long months = days / 30;
        String dateTime;
        // Checks run from the smallest unit upward, and the first unit under its limit wins. A
        // month is 30 days and a year is 12 such months (360 days). A createTime in the future
        // gives a negative age, which also falls into this first branch.
        if (minutes < 1) {
            dateTime = context.getResources().getString(R.string.home_label_time_just);
        }
        else if (minutes < 60) {
            dateTime = context.getResources().getString(R.string.home_label_time_minutes, minutes);
        }
        else if (hours < 24) {
            dateTime = context.getResources().getString(R.string.home_label_time_hours, hours);
        }
        else if (days < 30) {
            dateTime = context.getResources().getString(R.string.home_label_time_days, days);
        }
        else if (months < 12) {
            dateTime = context.getResources().getString(R.string.home_label_time_months, months);
        }
        else {
            long years = months / 12;
            dateTime = context.getResources().getString(R.string.home_label_time_years, years);
        }
        return dateTime;
    }

    public class NoticeRefreshTask implements Runnable
    {
        public NoticeViewHolder viewHolder;
        public MessageListBean bean;


        @Override
        public void run()
        {
            // Returns early if run fires before scheduleRefresh has set both fields.
            if (viewHolder == null || bean == null) {
                return;
            }
            org.linphone.mediastream.Log.d("haha", "view refresh");
            // Rebinding reruns the age check, which posts the next round only while the newest
            // message is under an hour old.
            bindNotice(viewHolder, bean);
        }
    }


    static public class NoticeViewHolder extends TaggedViewHolder
    {
        @BindView(R.id.v_divider) View mVDivider;
        @BindView(R.id.iv_icon) ImageView mIvIcon;
        @BindView(R.id.vf_notice_switcher) LinearLayout mVfNoticeSwitcher;
        @BindView(R.id.iv_more) ImageView mIvMore;

        private View topView;
        private View bottomView;


        /**
         * Views are bound and title widths computed once per holder, not on every bind.
         */
        public NoticeViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
            setupViews(view.getContext());
        }


        private void setupViews(Context context)
        {
            topView = view.findViewById(R.id.ll_top_view);
            bottomView = view.findViewById(R.id.ll_bottom_view);

            int width = ScreenUtils.getScreenWidth(context);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            float density = metrics.density;
            // Reserves 205 dp of the screen width. For example, 1080 px at density 3 gives 1080 -
            // 615 = 465 px as each title's max width.
            int maxWidth = width - (int)(205 * density);
            TextView tvTitle = (TextView) topView.findViewById(R.id.tv_title);
            tvTitle.setMaxWidth(maxWidth);
            tvTitle = (TextView) bottomView.findViewById(R.id.tv_title);
            tvTitle.setMaxWidth(maxWidth);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomView.getLayoutParams();
            // Edits the bottom row's existing params object in place to set its top gap to space7.
            params.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.space7);
        }


        @Override
        public void onRecycled()
        {
            super.onRecycled();
            org.linphone.mediastream.Log.d("haha", "onRecycleView");
        }

    }


}
