/*
 * Sets the device's JPush tags from server data: the current unit id plus the account of each
 * gateway returned for the stored xid and unit id. The constructor asks the app component to
 * inject the API and prefs fields. setPushTags then runs the request on an I/O thread and applies
 * the tags on the main thread.
 */
package com.torsano.jalrevio.reactnative.reactmanager;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.api.GatewayApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.models.FeebiGateway;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.router.model.bean.Unit;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PushTagManager {

    GatewayApi feebiApiService;

    PrefsManager dataManager;


    public PushTagManager() {
        App.getAppComponent().inject(this);
    }

    public void setPushTags(Context context) {
        // If there is no prefs manager or the xid is empty, no request is made and the existing
        // tags stay as they are.
        if (dataManager == null || TextUtils.isEmpty(dataManager.getXid())) {
            return;
        }
        feebiApiService.fetchGateways(dataManager.getXid(), dataManager.getUnitId())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(context) {
                    @Override
                    public void onFailedCall(Object o) {
                        handleFailure((BaseResponse) o);
                    }

                    @Override
                    public void onSuccessedCall(Object o) {
                        handleSuccess((BaseResponse) o);
                    }

                    public void handleSuccess(BaseResponse<List<FeebiGateway>> response) {
                        Unit unit = PushTagManager.this.dataManager.getUnit();
                        // A set removes duplicates: unit U1 with gateway accounts A, A and B gives
                        // the tags {U1, A, B}.
                        Set<String> sets = new HashSet<>();
                        if (unit != null && !TextUtils.isEmpty(unit.getUnitId()))
                            sets.add(unit.getUnitId());

                        List<FeebiGateway> gateways = response.getData();
                        if (gateways != null) {
                            for (FeebiGateway gateway : gateways) {
                                sets.add(gateway.getAccount());
                            }
                        }
                        // The whole set is passed to JPush with sequence number 1, which replaces
                        // the device's current tags with this set.
                        JPushInterface.setTags(context, 1, sets);
                    }

                    // Failed responses and thrown errors are both ignored, so the tags stay as
                    // they were.
                    public void handleFailure(BaseResponse response) {

                    }
                }, new ThrowableAction(context) {
                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
    }
}
