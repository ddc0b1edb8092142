/*
 * Persists login results and lazily loads the parking-lot list into the preference storage
 * returned by ServiceModule2. saveLoginedState stores the xid and did and saves the user. getPark
 * later reads that stored xid and the stored unit id to build its request, so it relies on a prior
 * login having stored them. A successful non-empty response is cached and then triggers loading of
 * car numbers.
 */
package com.torsano.jalrevio.common.tools;

import android.content.Context;
import android.text.TextUtils;

import com.torsano.jalrevio.App;
import com.torsano.jalrevio.api.ParkingApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.base.ApiResponse;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.jalrevio.models.GetPark;
import com.torsano.jalrevio.models.Parks;
import com.torsano.jalrevio.models.User;

import rx.functions.Action1;

public class LoginHelper {
    static public void saveLoginedState(User user, Context context, String pwd) {
        PrefsManager ps = ServiceModule2.getAppStorage(context);
        //保存登录xid、did
        ps.setXid(user.getXid());
        ps.setDid(user.getDid());
        // A non-empty pwd is written into the user through setTel before saving, while a null or
        // empty pwd leaves that field unchanged.
        if (!TextUtils.isEmpty(pwd))
            user.setTel(pwd);
        user.saveUser(context);

        ps.setUserCurCarPlate(ps.getUserCurCarPlate());
    }

    //获取停车场
    public static void getPark(final ParkingApi carService, final Context context, final boolean openDialog) {
        String parksJson = ServiceModule2.getAppStorage(context).getString("pref_park");
        // A cached non-empty pref_park value means parks are already known, so the method returns
        // without a request and never opens the dialog.
        if (TextUtils.isEmpty(parksJson)) {
            if (openDialog)
                ProgressDlgHelper.openDialog(context);
            GetPark parks = new GetPark();
            parks.setXid(ServiceModule2.getAppStorage(context).getXid());
            // parseInt throws NumberFormatException if the stored unit id is null or not a whole
            // number, before any request is sent.
            parks.setUnit(Integer.parseInt(ServiceModule2.getAppStorage(context).getUnitId()));
            // The request runs on the io scheduler and its callbacks on the main thread, where the
            // dialog and storage updates below run.
            carService.fetchParks(parks).subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<ApiResponse<Parks>>(context) {
                        @Override
                        public void onSuccessedCall(ApiResponse<Parks> parksApiResponse) {
                            // Parks are cached and car numbers loaded only when the list has at
                            // least one entry; a null body, null list or empty list stores null
                            // instead.
                            if (parksApiResponse.getData() != null && parksApiResponse.getData().getParks() != null
                                    && parksApiResponse.getData().getParks().size() > 0) {
                                Parks parks = parksApiResponse.getData();
                                ServiceModule2.getAppStorage(context).saveParks(parks);
                                new LoadCarnoHeapler(App.getContext(), carService).loadCarNoData();
                            } else {
                                ServiceModule2.getAppStorage(context).saveParks(null);
                            }
                        }

                        @Override
                        public void onFailedCall(ApiResponse<Parks> object) {

                        }

                        @Override
                        public void onCompletedCall(ApiResponse<Parks> object) {
                            if (openDialog)
                                ProgressDlgHelper.closeDialog();

                        }
                    }, new Action1<Throwable>() {

                        @Override
                        public void call(Throwable throwable) {
                            // The error path closes the dialog too, under the same openDialog
                            // condition as onCompletedCall, so it is closed whether the request
                            // completes or throws.
                            if (openDialog)
                                ProgressDlgHelper.closeDialog();

                        }
                    });
        }

    }
}
