/*
 * Lets the user add a car plate: the province prefix starts as the first entry of the province2
 * array and can be replaced by the pick returned from SelectProvinceActivity, and the typed number
 * is trimmed, upper-cased and appended to it. addPlate sends a BindPlate request with the user's
 * xid and phone, the preferred park and the accept operation. On success the full plate goes back
 * to the caller under "plate" and the screen finishes; a progress dialog is shown while the
 * request runs.
 */
package com.torsano.jalrevio.component.car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torsano.cbase.http.HttpResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ParkingApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.request.BindPlate;
import com.torsano.jalrevio.session.PrefsManager;

import javax.inject.Inject;

/**
 * Adds a car plate (province prefix + number) to the user's plates in the current park and
 * returns it to the caller under "plate".
 */
public class AddPlatesActivity extends CommunityActivity {
    private static final int requestProvince = 1;
    private static final int operAccept = 1;

    @Inject
    ParkingApi carApi;
    @Inject
    PrefsManager userSession;

    private TextView provinceText;
    private EditText plateEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_plates;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before any click handler can reach carApi or userSession.
        App.getAppComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        provinceText = (TextView) findViewById(R.id.tv_plate_province);
        plateEdit = (EditText) findViewById(R.id.et_plate_number);
        provinceText.setText(getResources().getStringArray(R.array.province2)[0]);
        provinceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(AddPlatesActivity.this, SelectProvinceActivity.class), requestProvince);
            }
        });
        findViewById(R.id.btn_add_plate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPlate();
            }
        });
    }

    private void addPlate() {
        // E.g. " ab123 " becomes "AB123"; an empty result stops here with a toast and sends
        // nothing.
        String number = plateEdit.getText().toString().trim().toUpperCase();
        if (TextUtils.isEmpty(number)) {
            showToastRes(R.string.car_msg_no_plate);
            return;
        }
        // The plate is just the shown prefix followed by the number; no other format check is
        // made.
        final String plate = provinceText.getText().toString() + number;
        BindPlate bindPlate = new BindPlate();
        bindPlate.setXid(User.getIns(this).getXid());
        bindPlate.setPlate(plate);
        String prefPark = userSession.getString("pref_park");
        // The park is sent only when the preference is neither empty nor "0"; a non-numeric value
        // makes parseInt throw.
        if (!TextUtils.isEmpty(prefPark) && !prefPark.equals("0")) {
            bindPlate.setPark(Integer.parseInt(prefPark));
        }
        bindPlate.setMobile(User.getIns(this).getTel());
        bindPlate.setOper(operAccept);
        ProgressDlgHelper.openDialog(this);
        // The request runs on the io scheduler and its result is handled on the main thread; the
        // Action0 passed last runs on completion and closes the progress dialog.
        carApi.bindPlate(bindPlate)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<HttpResponse>(this) {
                    @Override
                    public void onSuccessedCall(HttpResponse response) {
                        Intent data = new Intent();
                        data.putExtra("plate", plate);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }, new ThrowableAction(this), new rx.functions.Action0() {
                    @Override
                    public void call() {
                        ProgressDlgHelper.closeDialog();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data replaces the prefix, taken from the "provinceShort" extra;
        // backing out keeps the current prefix.
        if (requestCode == requestProvince && resultCode == RESULT_OK && data != null) {
            provinceText.setText(data.getStringExtra("provinceShort"));
        }
    }
}
