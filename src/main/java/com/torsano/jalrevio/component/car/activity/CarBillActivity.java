/*
 * Lists the user's month-card charges, optionally limited to the preferred park. onCreate injects
 * carApi and userSession through the app component, binds the bills list to an ArrayAdapter, and
 * then calls loadBills. The response is handled on the main thread: it replaces the list's
 * contents and the adapter is told to redraw. Only one request is made, for the first page of
 * pageSize entries.
 */
package com.torsano.jalrevio.component.car.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ParkingApi;
import com.torsano.jalrevio.base.ApiResponse;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.models.CarBillResponse;
import com.torsano.jalrevio.models.RentBillInfo;
import com.torsano.jalrevio.models.request.RentBillRequest;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The user's month-card bills (parking rent charges) of the current park.
 */
public class CarBillActivity extends CommunityActivity {
    /**
     * The request always starts at position 0, so at most the first 20 charges are shown.
     */
    private static final int pageSize = 20;

    @Inject
    ParkingApi carApi;
    @Inject
    PrefsManager userSession;

    /**
     * The adapter holds this exact list, so loadBills must change it in place rather than assign a
     * new one.
     */
    private final List<RentBillInfo> bills = new ArrayList<>();
    private ArrayAdapter<RentBillInfo> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_bill;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before loadBills, which reads both injected fields.
        App.getAppComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        // simple_list_item_1 shows each RentBillInfo as the text of its toString.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, bills);
        ((ListView) findViewById(R.id.lv_car_bill)).setAdapter(adapter);
        loadBills();
    }

    private void loadBills() {
        RentBillRequest request = new RentBillRequest();
        request.setXid(userSession.getXid());
        request.setPos(0);
        request.setPageSize(pageSize);
        String prefPark = userSession.getString("pref_park");
        // The park filter is sent only for a non-empty value other than "0". For example, "12"
        // sets park 12, while "" or "0" leaves the park unset.
        if (!TextUtils.isEmpty(prefPark) && !prefPark.equals("0")) {
            request.setPark(Integer.parseInt(prefPark));
        }
        // The call runs on the io scheduler and its result is delivered on the main thread, the
        // only thread where the list and adapter may be touched.
        carApi.fetchMonthCardChange(request)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<ApiResponse<CarBillResponse>>(this) {
                    @Override
                    public void onSuccessedCall(ApiResponse<CarBillResponse> response) {
                        // Clearing first means a response with no data or no charges shows an
                        // empty list rather than old rows.
                        bills.clear();
                        if (response.getData() != null && response.getData().getCharges() != null) {
                            bills.addAll(response.getData().getCharges());
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, new ThrowableAction(this));
    }
}
