/*
 * Fills each row of a registration list with one joined user's time, portrait, name, unit, phone,
 * remark and refusal reason, reusing rows through a ViewHolder kept in the view's tag. The mode
 * given to the constructor decides whether a check action is shown. Taps on it are forwarded with
 * the row position to the listener set through setOnCheckListener. Tapping the phone icon opens
 * the dialer with the row's number. Remark and reason are each hidden when empty, and their shared
 * container is hidden only when both are.
 */
package com.torsano.jalrevio.component.hiplay.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.cwidget.widget.MaskedImage;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.BaseListAdapter;
import com.torsano.jalrevio.common.TimeUtils;
import com.torsano.jalrevio.models.SignedManageModel;

/**
 * Rows are SignedManageModel.JoinUserInfoBean items read through BaseListAdapter's getItem.
 */
public class RegistrationManageAdapter extends BaseListAdapter<SignedManageModel.JoinUserInfoBean> {

    private CheckListener checkListener;

    /**
     * Any value other than 0 hides the check action; the -1 initializer is always overwritten by
     * the constructor.
     */
    private int mode = -1;    //mode == 0 ---> the check action is shown

    public RegistrationManageAdapter(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    /**
     * Must be called before a check action can be tapped in mode 0, because the click handler
     * calls the listener without a null check.
     */
    public void setOnCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    //查看操作的回调
    public interface CheckListener {
        /**
         * Receives the adapter position of the row whose check action was tapped.
         */
        void onCheck(int position);
    }

    private final int statusUnchecked = 0;
    private final int statusPassed = 1;
    private final int statusRefused = 2;
    private final int statusExpired = 5;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to reuse, so a new one is inflated and its
        // holder is stored in the tag. Later calls with a reused row skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_signupmanage, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final SignedManageModel.JoinUserInfoBean item = getItem(position);

        viewHolder.tv_time.setText(TimeUtils.getMonthHourDate(item.createTime));

        // Visibility is set in both branches because a reused row may still show another item's
        // state. The new listener captures this call's position, so a reused row reports its
        // current position.
        if (mode == 0) {
            viewHolder.tv_check.setVisibility(View.VISIBLE);
            viewHolder.tv_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkListener.onCheck(position);
                }
            });
        } else {
            viewHolder.tv_check.setVisibility(View.GONE);
        }

        ImageLoader.loadImageDefault(context, viewHolder.iv_portrait, item.image);
        viewHolder.tv_name.setText(item.name);
        viewHolder.tv_cell.setText(item.unitName);
        viewHolder.tv_phone.setText(item.telephone);

        // Each optional text is shown or hidden for every item, again because rows are reused. The
        // label is prefixed to the value as fixed text.
        if (!TextUtils.isEmpty(item.remark)) {
            viewHolder.tv_remark.setVisibility(View.VISIBLE);
            viewHolder.tv_remark.setText("备注: " + item.remark);
        } else {
            viewHolder.tv_remark.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.reason)) {
            viewHolder.tv_refuse_reason.setVisibility(View.VISIBLE);
            viewHolder.tv_refuse_reason.setText("拒绝原因: " + item.reason);
        } else {
            viewHolder.tv_refuse_reason.setVisibility(View.GONE);
        }

        // For example, remark "late" with an empty reason keeps the container visible, showing
        // only the remark line.
        if (TextUtils.isEmpty(item.remark) && TextUtils.isEmpty(item.reason)) {
            viewHolder.layout_signmanage_remark.setVisibility(View.GONE);
        } else {
            viewHolder.layout_signmanage_remark.setVisibility(View.VISIBLE);
        }

        // The handler captures item, so the number dialed is this row's telephone. ACTION_DIAL
        // only opens the dialer with the number filled in; it does not place the call.
        viewHolder.iv_dial_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + item.telephone);
                intent.setData(data);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds one row's views. The constructor fills them through ButterKnife.bind, which uses the
     * matching ViewBinding class and fails if any bound id is missing from the layout.
     */
    static final class ViewHolder {
        @BindView(R.id.tv_signupmanage_time)
        TextView tv_time;
        @BindView(R.id.tv_signupmanage_check)
        TextView tv_check;
        @BindView(R.id.tv_signupmanage_name)
        TextView tv_name;
        @BindView(R.id.tv_signupmanage_cell)
        TextView tv_cell;
        @BindView(R.id.tv_signupmanage_phone)
        TextView tv_phone;
        @BindView(R.id.tv_signupmanage_remark)
        TextView tv_remark;
        @BindView(R.id.tv_signupmanage_refuse_reason)
        TextView tv_refuse_reason;
        @BindView(R.id.iv_signupmanage_portrait)
        MaskedImage iv_portrait;
        @BindView(R.id.iv_signupmanage_phone)
        ImageView iv_dial_phone;
        @BindView(R.id.ll_signmanage_remark)
        LinearLayout layout_signmanage_remark;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
