/*
 * Shows four entries, all handled by the activity's own onClick: three open other screens, and the
 * fourth dials the number shown in its text view. The number arrives asynchronously. onCreate asks
 * userApi for the customer service list of the stored unit id and Const.THIRD_APP_ID. The first
 * entry's hotline is then written into the view on the main thread. If the list is null or empty,
 * the view is left unchanged.
 */
package com.torsano.jalrevio.component.me.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.Const;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.models.CustomerService;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.List;

/**
 * Help centre: common problems, a new feedback, the user's feedback list, and the customer
 * service phone of the current unit.
 */
public class HelpCenterActivity extends CommunityActivity implements View.OnClickListener {

    // set by HelpCenterActivityInjector
    PrefsManager prefsManager;
    UserApi userApi;

    /**
     * Shared by the loader, which writes the hotline into it, and by onClick, which reads it back
     * as the number to dial.
     */
    private TextView servicePhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_center;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        setBarMode(BarMode.DEFAULT);
        setTitleRes(R.string.main_suggestion);
        findViewById(R.id.tv_help_common_problem).setOnClickListener(this);
        findViewById(R.id.tv_help_new_feedback).setOnClickListener(this);
        findViewById(R.id.tv_help_my_feedback).setOnClickListener(this);
        servicePhone = (TextView) findViewById(R.id.tv_help_service_phone);
        servicePhone.setOnClickListener(this);
        // Started after the listeners are set, so the phone entry can be tapped before the number
        // arrives, and onClick checks for text for that reason.
        loadServicePhone();
    }

    private void loadServicePhone() {
        userApi.getTelCustomerService(prefsManager.getUnitId(), Const.THIRD_APP_ID)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<CustomerService>>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<CustomerService>> response) {
                        List<CustomerService> services = response.getData();
                        if (services != null && !services.isEmpty()) {
                            // Only the first service is used, and any further entries are ignored.
                            servicePhone.setText(services.get(0).getCustomerHotline());
                        }
                    }
                }, new ThrowableAction(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_help_common_problem:
                startActivityClearTop(CommonProblemActivity.class);
                break;
            case R.id.tv_help_new_feedback:
                startActivityClearTop(NewFeedBackActivity.class);
                break;
            case R.id.tv_help_my_feedback:
                startActivityClearTop(MyNewFeedBackActivity.class);
                break;
            case R.id.tv_help_service_phone:
                String phone = servicePhone.getText().toString();
                if (!TextUtils.isEmpty(phone)) {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call, so no call permission is needed.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                }
                break;
        }
    }
}
