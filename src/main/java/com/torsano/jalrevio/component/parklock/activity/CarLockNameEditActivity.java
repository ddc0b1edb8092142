/*
 * Lets the user rename one park lock. The current name, id and flag arrive as extras from
 * CarLockDeviceListActivity, and the save action checks the text and sends it to the server. On a
 * "200" reply the screen closes with result code 100001, the new name and the id, which the list
 * screen uses to update its entry. A rejected or failed rename keeps the screen open.
 */
package com.torsano.jalrevio.component.parklock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ParkLockApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.widgets.ClearEditText;
import com.torsano.jalrevio.session.PrefsManager;

import javax.inject.Inject;

public class CarLockNameEditActivity extends CommunityActivity {

    @BindView(R.id.ce_car_lock_name_edit)
    ClearEditText mCeCarLockNameEdit;
    @Inject
    PrefsManager userSession;

    /**
     * Filled from the intent extras in onCreate; flag is passed unchanged to the rename call.
     */
    String deviceName;
    String deviceId;
    String flag;
    @Inject
    ParkLockApi parkLockApi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_carlock_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        App.getAppComponent().inject(this);
        Intent intent = getIntent();
        if (intent != null) {
            deviceName = intent.getStringExtra("deivcename");
            deviceId = intent.getStringExtra("deviceid");
            flag = intent.getStringExtra("flag");
        }
        initViews();
        // Prefills the editor with the current name; if that extra is missing, deviceName is null
        // and the field starts empty.
        mCeCarLockNameEdit.setText(deviceName);
    }

    public void initViews() {

        addTextAction(R.string.activitydetail_hint_save, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = mCeCarLockNameEdit.getText().toString();
                if (validateName(name)) {
                    saveDeviceName(deviceId, name);
                }
            }
        });
        mCeCarLockNameEdit.setLengthHintVisible(false);
    }

    public boolean validateName(String name) {
        // This local boolean shadows the field flag, so the device flag used by saveDeviceName is
        // not affected.
        boolean flag = true;
        // A blank name such as "   " trims to "" and is rejected with a toast, so no request is
        // sent.
        if (name == null || name.trim().equals("")) {
            showToastRes2(R.string.carlock_name_tip);
            flag = false;
        }
        return flag;
    }

    /**
     * 修改车锁名称
     */
    public void saveDeviceName(final String deviceId, final String name) {
        // The dialog opened here is closed in onCompletedCall or, on a thrown error, in the
        // ThrowableAction.
        final String xid = userSession.getXid();
        ProgressDlgHelper.openDialog(this);
        parkLockApi.rename(xid, flag, deviceId, name)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse baseResponse) {
                        handleSuccess(baseResponse);
                    }

                    @Override
                    public void onCompletedCall(BaseResponse baseResponse) {
                        handleCompleted(baseResponse);
                    }

                    @Override
                    public void onFailedCall(BaseResponse baseResponse) {
                        super.onFailedCall(baseResponse);
                    }

                    public void handleCompleted(BaseResponse baseResponse){
                        ProgressDlgHelper.closeDialog();
                    }

                    public void handleSuccess(BaseResponse baseResponse){
                        if(baseResponse.getCode().equals("200")){
                            showToastRes2(R.string.carlock_edit_success);
                            Intent intent = new Intent();
                            intent.putExtra("deviceName", name);
                            intent.putExtra("deviceId", deviceId);
                            // 100001 and the "deviceName" and "deviceId" keys are what
                            // CarLockDeviceListActivity.onActivityResult checks for request 1001.
                            setResult(100001, intent);
                            finish();
                        }

                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        ProgressDlgHelper.closeDialog();
                    }
                });
    }

}
