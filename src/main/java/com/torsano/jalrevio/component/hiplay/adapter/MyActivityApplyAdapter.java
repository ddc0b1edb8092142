/*
 * Lists the activities a user has signed up for. Each row shows the name, the sign-up time and a
 * cover image sized from the screen width, plus either a status icon or a pay button chosen from
 * the activity and sign-up status. Rows are recycled through a holder stored as the view tag. A
 * pay tap reports the row position to the listener set through setPayListener.
 */
package com.torsano.jalrevio.component.hiplay.adapter;

import android.content.Context;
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
import com.torsano.jalrevio.base.BaseListAdapter;
import com.torsano.jalrevio.common.TimeUtils;
import com.torsano.jalrevio.models.MySignedActivityModel;

public class MyActivityApplyAdapter extends BaseListAdapter<MySignedActivityModel> {

    private final int codeZero = 0;//待审核状态
    private final int codeOne = 1;//审核通过
    private final int codeTwo = 2;//审核不通过
    private final int codeThree = 3;//未缴费
    private final int codeFour = 4;//活动结束未缴费
    private final int codeFive = 5;//取消报名
    private final int itemWidth;//item的有效宽度
    /**
     * One LayoutParams object is shared by every row's cover image, so all covers get the same
     * size.
     */
    private final LinearLayout.LayoutParams imageLayoutParams;//item封面图片宽高
    private PayListener payListener;//接口监听器

    public MyActivityApplyAdapter(Context context) {
        super(context);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Screen width minus 60 pixels, read once here. The cover height is this width divided by
        // 2.27 and truncated: a 1080-pixel screen gives 1020 by 449.
        itemWidth = windowManager.getDefaultDisplay().getWidth() - 60;
        imageLayoutParams = new LinearLayout.LayoutParams(itemWidth, (int) (itemWidth / 2.27));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final MySignedActivityModel model;
        // Only a missing convertView is inflated; otherwise its tagged holder is reused. This is
        // why each branch below sets the visibility of both pay and iv_status.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mime_activity, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        model = getItem(position);
        holder.title.setText(model.activityName);
        holder.time.setText("报名时间:" + TimeUtils.getDateForMinuteSecondByLong(model.createTime));
        holder.iv_converimage.setLayoutParams(imageLayoutParams);
        ImageLoader.loadImageDefault(context, holder.iv_converimage, model.coverImage);
        //活动已取消，不再判断订单状态
        if (model.activityStatus == 6) {
            // activityStatus 6 is checked before any sign-up status and shows the same icon as
            // status 5.
            holder.pay.setVisibility(View.GONE);
            holder.iv_status.setVisibility(View.VISIBLE);
            holder.iv_status.setImageResource(R.mipmap.ic_signed_cacel);
        } else if (model.status == codeZero) {
            holder.pay.setVisibility(View.GONE);
            holder.iv_status.setVisibility(View.VISIBLE);
            holder.iv_status.setImageResource(R.mipmap.ic_activity_waiting_audit);
        } else if (model.status == codeOne) {
            holder.pay.setVisibility(View.GONE);
            holder.iv_status.setVisibility(View.VISIBLE);
            holder.iv_status.setImageResource(R.mipmap.ic_sign_success);
        } else if (model.status == codeTwo) {
            holder.pay.setVisibility(View.GONE);
            holder.iv_status.setVisibility(View.VISIBLE);
            holder.iv_status.setImageResource(R.mipmap.ic_audit_refused);
        } else if (model.status == codeThree) {
            // Status 3 is the only case that shows the pay button and the only one that sets its
            // click listener, which reports the position captured at this bind.
            holder.pay.setVisibility(View.VISIBLE);
            holder.iv_status.setVisibility(View.GONE);
            holder.pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payListener.onPay(position);
                }
            });
        } else if (model.status == codeFour) {
            holder.pay.setVisibility(View.GONE);
            holder.iv_status.setVisibility(View.VISIBLE);
            holder.iv_status.setImageResource(R.mipmap.ic_activity_over_unpay);
        } else if (model.status == codeFive) {
            holder.pay.setVisibility(View.GONE);
            holder.iv_status.setVisibility(View.VISIBLE);
            holder.iv_status.setImageResource(R.mipmap.ic_signed_cacel);
        }
        // A status outside 0 to 5, when activityStatus is not 6, matches no branch. Pay and
        // iv_status then stay as the reused row last had them.
        return convertView;
    }

    public void setPayListener(PayListener listener) {
        this.payListener = listener;
    }

    public interface PayListener {
        void onPay(int position);
    }

    static final class ViewHolder {
        /**
         * 报名时候的标题
         */
        @BindView(R.id.tv_mimeactivity_titile)
        TextView title;
        /**
         * 报名时间
         */
        @BindView(R.id.tv_mimeactivity_time)
        TextView time;
        /**
         * 未付款
         */
        @BindView(R.id.tv_mime_pay)
        TextView pay;
        /**
         * 活动照片
         */
        @BindView(R.id.iv_mimeactivity_converimage)
        ImageView iv_converimage;
        /**
         * 报名状态图标
         */
        @BindView(R.id.img_mimeactivity_status)
        ImageView iv_status;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
