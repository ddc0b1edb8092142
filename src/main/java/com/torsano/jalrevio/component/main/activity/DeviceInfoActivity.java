/*
 * Fetches one device's details by the code in the "deviceCode" extra, fills the text fields with
 * them, and opens the detail or repair-record screen on request. A progress dialog is open from
 * the request until one of the three outcomes (success, failure, error) closes it. The loaded
 * deviceInfo is the shared state: both navigation clicks do nothing until it is non-null.
 */
package com.torsano.jalrevio.component.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.DeviceDetailApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.component.fixrecord.activity.FixRecordActivity;
import com.torsano.jalrevio.models.DeviceInfo;
import com.torsano.jalrevio.models.request.DeviceRequest;

import javax.inject.Inject;

public class DeviceInfoActivity extends CommunityActivity {

    @BindView(R.id.tv_device_name)
    TextView mTvDeviceName;
    @BindView(R.id.tv_device_type)
    TextView mTvDeviceType;
    @BindView(R.id.tv_device_code)
    TextView mTvDeviceCode;
    @BindView(R.id.tv_device_level)
    TextView mTvDeviceLevel;
    @BindView(R.id.tv_device_location)
    TextView mTvDeviceLocation;
    @BindView(R.id.tv_device_brand)
    TextView mTvDeviceBrand;
    @BindView(R.id.tv_device_model)
    TextView mTvDeviceModel;
    @BindView(R.id.tv_device_user)
    TextView mTvDeviceUser;
    @BindView(R.id.tv_device_describe)
    TextView mTvDeviceDescribe;
    @Inject
    DeviceDetailApi deviceApi;

    /**
     * Null until a successful response carries data, and it stays null if the server returns none.
     */
    private DeviceInfo deviceInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before loadDevice uses deviceApi.
        App.getAppComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        String deviceCode = getIntent().getStringExtra("deviceCode");
        loadDevice(deviceCode);
    }

    private void loadDevice(String deviceCode) {
        DeviceRequest request = new DeviceRequest();
        // The device code is sent as the request's qr value.
        request.setQr(deviceCode);
        // Every callback below closes this dialog, whether the response succeeds, fails or errors.
        ProgressDlgHelper.openDialog(this);
        deviceApi.fetchDeviceDetail(request).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<DeviceInfo>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<DeviceInfo> data) {
                        handleDeviceLoaded(data);
                    }

                    @Override
                    public void onFailedCall(BaseResponse<DeviceInfo> data) {
                        handleDeviceFailed(data);
                    }

                    public void handleDeviceLoaded(BaseResponse<DeviceInfo> data) {
                        ProgressDlgHelper.closeDialog();
                        deviceInfo = data.getData();
                        // A success with no data leaves the fields empty and the navigation clicks
                        // inactive.
                        if (null != deviceInfo) {
                            showDeviceInfo();
                        }

                    }

                    public void handleDeviceFailed(BaseResponse<DeviceInfo> data) {
                        // The base failure handling runs before the dialog closes.
                        super.onFailedCall(data);
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        ProgressDlgHelper.closeDialog();
                    }
                });
    }

    private void showDeviceInfo() {
        // setText receives the server values as they are, so a null name or other field shows as
        // empty text.
        mTvDeviceName.setText(deviceInfo.getName());
        mTvDeviceType.setText(deviceInfo.getCategoryName());
        mTvDeviceCode.setText(deviceInfo.getCode());
        mTvDeviceLevel.setText(deviceInfo.getLevelName());
        // Building and room are joined with no separator, e.g. "A" and "101" show as "A101"; a
        // null part is left out.
        mTvDeviceLocation.setText((deviceInfo.getBuildingName() == null ? "" : deviceInfo.getBuildingName())
                + (deviceInfo.getRoomName() == null ? "" : deviceInfo.getRoomName()));
        mTvDeviceBrand.setText(deviceInfo.getBrandName());
        mTvDeviceModel.setText(deviceInfo.getModelName());
        mTvDeviceUser.setText(deviceInfo.getDutyName());
        mTvDeviceDescribe.setText(deviceInfo.getRemark());

    }

    @OnClick(value = {R.id.rl_show_more, R.id.rl_fix_record})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_show_more:
                if (null != deviceInfo) {
                    intent = new Intent(this, DeviceDetailActivity.class);
                    // The whole DeviceInfo is sent as the Serializable "deviceData" extra that
                    // DeviceDetailActivity reads.
                    intent.putExtra("deviceData", deviceInfo);
                    startActivity(intent);
                }
                break;
            case R.id.rl_fix_record:
                if (null != deviceInfo) {
                    // The repair-record screen gets only the device id, under "deviceId".
                    intent = new Intent(this, FixRecordActivity.class)
                            .putExtra("deviceId", deviceInfo.getId());
                    startActivity(intent);
                }
                break;
        }
    }
}
