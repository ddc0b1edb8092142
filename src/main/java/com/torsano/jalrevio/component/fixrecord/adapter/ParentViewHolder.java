/*
 * Binds a parent row of the record list: a title chosen by business type, the start-to-end time
 * range and an arrow whose rotation reflects the bean's expand flag. A tap on the container tells
 * the adapter's listener, flips the flag stored on the bean and animates the arrow between 0 and
 * 90 degrees. Since the flag lives on the bean, rebinding a recycled holder restores the right
 * arrow angle without animation.
 */
package com.torsano.jalrevio.component.fixrecord.adapter;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.TimeUtils;
import com.torsano.jalrevio.models.RoundCheckBean;

public class ParentViewHolder extends RecordViewHolder {

    private Context context;

    private View itemView;

    private RelativeLayout container;
    private TextView titleView;
    private TextView startTimeView;
    private TextView endTimeView;
    private ImageView expandIcon;

    public ParentViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
    }

    public void bind(RoundCheckBean.ListBean bean, int position, ItemActionListener listener) {

        container = itemView.findViewById(R.id.container);
        titleView = itemView.findViewById(R.id.title_type);
        startTimeView = itemView.findViewById(R.id.start_time);
        endTimeView = itemView.findViewById(R.id.end_time);
        expandIcon = itemView.findViewById(R.id.expend);

        RelativeLayout.LayoutParams cParamsLeft = (RelativeLayout.LayoutParams) expandIcon.getLayoutParams();
        expandIcon.setLayoutParams(cParamsLeft);

        // Business type 313 gets the round-check title; every other type gets the repair title.
        int title = bean.getBusinessType() == 313 ? R.string.device_record_type_round_check : R.string.device_record_type_repair;
        titleView.setText(title);
        // The "至" suffix links the start time to the end time shown beside it, forming a range.
        startTimeView.setText(TimeUtils.getDateForSecondByLong(bean.getBeginDate()) + "至");
        endTimeView.setText(TimeUtils.getDateForSecondByLong(bean.getEndDate()));

        // The angle is set directly from the bean so reused holders do not keep the previous row's
        // arrow.
        if (bean.isExpand()) {
            expandIcon.setRotation(90);
        } else {
            expandIcon.setRotation(0);
        }

        container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no listener, a tap does nothing: the flag, the list and the arrow all stay
                // unchanged.
                if (listener != null) {
                    // The listener is called before the flag flips, so it sees the bean still in
                    // its old state.
                    if (bean.isExpand()) {
                        listener.onCollapse(bean, position);
                        bean.setExpand(false);
                        animateRotation(90, 0);
                    } else {
                        listener.onExpand(bean, position);
                        bean.setExpand(true);
                        animateRotation(0, 90);
                    }
                }

            }
        });
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void animateRotation(float start, float end) {
        // Below Honeycomb the arrow is not turned on tap; the next bind sets it from the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Example: expanding runs 0 to 90 degrees over 500 ms, fast at first and slowing down,
            // writing each frame's value into the arrow's rotation.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
            valueAnimator.setDuration(500);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    expandIcon.setRotation((float) animation.getAnimatedValue());
                }
            });
            valueAnimator.start();
        }
    }
}
