/*
 * Binds one child row of the record list, showing event code, status, content, result, creator,
 * handler, order count and a role tag for the creator type. The adapter creates these rows from
 * copies of parent beans and binds them by position. Because RecyclerView reuses holders, each
 * bind first resets the creator's visibility and the tag's left margin that the system-creator
 * case changes, and then applies the state for the new bean.
 */
package com.torsano.jalrevio.component.fixrecord.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.RoundCheckBean;

public class ChildViewHolder extends RecordViewHolder {

    private Context context;

    private View itemView;

    //报修的code；
    private TextView codeView;

    // 维修状态；
    private TextView statusView;

    // 维修内容；
    private TextView contentView;

    // 维修结果；
    private TextView resultView;

    // 发起人；
    private TextView startPeopleView;

    // 维修人；
    private TextView fixPeopleView;

    // 维修记录数量；
    private TextView recordNumView;

    // 发起者身份；
    private TextView flagView;

    // 发起者身份的原始左边距；
    private Integer flagDefaultLeftMargin;

    /**
     * Context and item view are kept so bind can look up child views later.
     */
    public ChildViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
    }

    /**
     * Views are looked up again on every bind.
     */
    public void bind(RoundCheckBean.ListBean bean, int position) {

        codeView = itemView.findViewById(R.id.device_record_code);

        statusView = itemView.findViewById(R.id.device_status);

        contentView = itemView.findViewById(R.id.device_fix_content);

        resultView = itemView.findViewById(R.id.device_fix_result);

        startPeopleView = itemView.findViewById(R.id.device_start_people);

        fixPeopleView = itemView.findViewById(R.id.device_fix_people);

        recordNumView = itemView.findViewById(R.id.device_fix_record_num);

        flagView = itemView.findViewById(R.id.tv_flag);

        codeView.setText(bean.getEventCode());

        int status = bean.getStatus();
        // Status 5 shows the process4 text; any other status, including unknown ones, shows
        // process3.
        statusView.setText(status == 5 ? R.string.family_repair_process4 : R.string.family_repair_process3);

        contentView.setText(bean.getOptContent());

        // Result codes 0, 1 and 2 map to not-handled, normal and exception texts, per the inline
        // notes below.
        int result = bean.getResult();
        int resultStringId = -1;
        switch (result) {
            // 未处理；0-无结果(未处理)，1-正常，2-异常
            case 0:
                resultStringId = R.string.device_status_not_do_empty;
                break;
            // 正常
            case 1:
                resultStringId = R.string.device_status_normal;
                break;
            // 异常
            case 2:
                resultStringId = R.string.device_status_exception;
                break;
            // 默认状态；
            default:
                break;
        }

        resultView.setText(resultStringId);

        startPeopleView.setText(bean.getCreator());

        fixPeopleView.setText(bean.getDoUserName());

        // Appending "" turns the count into a String, so setText shows the number instead of
        // treating the int as a string resource id.
        recordNumView.setText(bean.getOrderNum() + "");

        int flagStringId = -1;
        // The system case below hides the creator name, so a reused row must be made visible again
        // here before the new type is checked.
        startPeopleView.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams flagParams = (LinearLayout.LayoutParams) flagView.getLayoutParams();
        if (null != flagParams) {
            // The first bind records the tag's layout margin as the default, and every later bind
            // restores it. Without this, a row once bound as system would keep the shifted margin
            // when reused for another creator type.
            if (null == flagDefaultLeftMargin) {
                flagDefaultLeftMargin = flagParams.leftMargin;
            }
            flagParams.leftMargin = flagDefaultLeftMargin;
            flagView.setLayoutParams(flagParams);
        }
        switch (bean.getCreatorType()) {
            // 租客 1
            case 1:
                flagStringId = R.string.auth_name_role_renter;
                break;
            // 业主 2
            case 2:
                flagStringId = R.string.auth_name_role_onwer;
                break;
            // 家庭成员 3
            case 3:
                flagStringId = R.string.auth_name_role_family;
                break;
            // 管理人员 12
            case 12:
                flagStringId = R.string.auth_name_role_admin;
                break;
            // 员工(维修人员，清洁人员，绿化人员等) 13
            case 13:
                flagStringId = R.string.auth_name_role_staff;
                break;
            // 系统 14
            case 14:
                flagStringId = R.string.auth_name_role_system;
                // 隐藏用户； 只显示'系统'；
                startPeopleView.setVisibility(View.GONE);

                // 调整布局位置；
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)flagView.getLayoutParams();
                if (null != params) {
                    // With the creator name gone, the tag is moved to the space25 margin so it
                    // sits where the name would start.
                    params.leftMargin = flagView.getResources().getDimensionPixelSize(R.dimen.space25);
                    flagView.setLayoutParams(params);
                }


                break;
            // 物业 15
            case 15:
                flagStringId = R.string.auth_name_role_wuye;
                break;
            // 默认状态；
            default:
                break;
        }

        // Unknown creator types clear the tag text, so a reused row does not show the previous
        // row's role.
        if (flagStringId != -1) {
            flagView.setText(flagStringId);
        } else {
            flagView.setText("");
        }

    }
}
