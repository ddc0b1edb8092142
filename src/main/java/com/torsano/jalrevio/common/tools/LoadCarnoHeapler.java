/*
 * Fetches the user's plate list for the stored park and keeps the stored current plate valid
 * against it. loadCarNoData builds an OpenCard request from the stored park, xid, current plate
 * and phone and calls ParkingApi on an IO thread. On success it passes the plates to
 * getCurSelectedPlateWithRefresh, which keeps the stored plate if it is still listed and otherwise
 * picks the first one or clears it. saveCurPlate writes the chosen plate under two keys in app
 * storage. Only mDataManager is injected; the context and API are passed to the package-private
 * constructor.
 */
package com.torsano.jalrevio.common.tools;

import android.content.Context;
import android.text.TextUtils;

import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.api.ParkingApi;
import com.torsano.jalrevio.base.ApiResponse;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.jalrevio.models.MyCarPlateInfo;
import com.torsano.jalrevio.models.MyCarPlateInfoList;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.request.OpenCard;

import java.util.List;

public class LoadCarnoHeapler {
    PrefsManager
            mDataManager;

    private Context mContext;
    private ParkingApi mCarService;

     /**
      * Injection runs before the fields are set, and the API comes from the caller rather than
      * from the component.
      */
     LoadCarnoHeapler(Context context, ParkingApi carService) {
        App.getAppComponent().inject(this);
        this.mCarService = carService;
        this.mContext = context;
    }

    public void loadCarNoData() {
        // The park preference must hold a decimal integer, or parseInt below throws before any
        // request is sent.
        String parkId = ServiceModule2.getAppStorage(mContext).getString("pref_park");
        AccessControlManager.getInstance(mContext);

        OpenCard requestBody = new OpenCard();
        String xid = ServiceModule2.getAppStorage(mContext).getXid();
        requestBody.setXid(xid);
        String carnumb = mDataManager.getCurCarPlate();
        requestBody.setPlate(carnumb);
        requestBody.setPark(Integer.parseInt(parkId));
        String phone = User.getIns(mContext).getTel();
        // The phone is sent only when it is non-empty, otherwise that field is left as the request
        // default.
        if (!TextUtils.isEmpty(phone)) {
            requestBody.setTelephone(phone);
        }
        mCarService.fetchUserPlateList(requestBody)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<ApiResponse<MyCarPlateInfoList>>(mContext) {
                    @Override
                    public void onSuccessedCall(ApiResponse<MyCarPlateInfoList> response) {
                        // Both branches end in the same selection step; null data has the same
                        // effect as an empty list and clears the stored plate.
                        if (response.getData() != null) {
                            MyCarPlateInfoList PlateInfoList = response.getData();
                            LoadCarnoHeapler.getCurSelectedPlateWithRefresh(mContext, PlateInfoList.getPlates());

                        } else {
                            LoadCarnoHeapler.getCurSelectedPlateWithRefresh(mContext, null);
                        }
                    }

                    // Failed responses, errors and completion are all ignored, so the stored plate
                    // changes only on success.
                    @Override
                    public void onFailedCall(ApiResponse<MyCarPlateInfoList> response) {

                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }, new rx.functions.Action0() {

                    @Override
                    public void call() {

                    }
                });
    }

    // keeps the stored plate if it is still in the list, otherwise selects the first one
    public static String getCurSelectedPlateWithRefresh(Context context, List<MyCarPlateInfo> infos) {
        String curSelected = null;
        if (infos != null && infos.size() > 0) {
            curSelected = ServiceModule2.getAppStorage(context).getCurCarPlate();

            boolean containPlate = false;
            for (MyCarPlateInfo info : infos) {
                // For example, with stored plate B and plates [A,B], B is kept and written again.
                // With stored plate C, or an empty stored plate, A is chosen and saved. The loop
                // also guards against a null stored value.
                if (!TextUtils.isEmpty(curSelected) && info.getPlate().equals(curSelected)) {
                    containPlate = true;
                    saveCurPlate(context, curSelected);
                    break;
                }
            }
            if (!containPlate) {
                curSelected = infos.get(0).getPlate();
                saveCurPlate(context, curSelected);
            }
        } else {
            // A null or empty list clears the plate, and the method returns null.
            saveCurPlate(context, null);
        }
        return curSelected;
    }

    /**
     * Null is written as an empty string, so both keys always get a non-null value and stay equal.
     */
    public static void saveCurPlate(Context context, String plate) {
        if (plate == null)
            plate = "";
        ServiceModule2.getAppStorage(context).setUserCurCarPlate(plate);
        ServiceModule2.getAppStorage(context).setCurCarPlate(plate);
    }
}
