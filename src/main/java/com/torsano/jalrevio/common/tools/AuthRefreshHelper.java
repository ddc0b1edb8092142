/*
 * Fetches the user's card and access rights for the stored xid and unit id, writes the returned
 * houses, signal limits and permissions to local stores, and reports the houses to a callback.
 * getAuthRequest sets the session's authed flag from each response, and isNeedRefresh reads that
 * flag back. Store writes run on the IO thread under a lock shared by all instances. They also
 * send a broadcast of houses and may fill contacts from the rights. loadUserInfo separately
 * fetches the user's identity and posts an event when it finishes.
 */
package com.torsano.jalrevio.common.tools;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.greendao.House;
import com.torsano.greendao.Permission;
import com.torsano.greendao.RssiLimit;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.api.DoorAccessApi;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.models.AuthData;
import com.torsano.jalrevio.models.MessageEvent;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.prefs.PermissionStore;
import com.torsano.jalrevio.prefs.RssiLimitStore;
import com.torsano.jalrevio.session.PrefsManager;

import de.greenrobot.event.EventBus;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuthRefreshHelper {

    /**
     * Results arrive on the main thread. On success the list is empty, not null, when the response
     * carries no data.
     */
    public interface RefreshCallback {
        void onSuccessed(List<House> houses);
        void onFailed(String des);
    }


    /**
     * Start time of the latest store update; log reports the milliseconds elapsed since then.
     */
    private long time;

    DoorAccessApi mDoorService;
    UserApi mMainService;
    HouseStore mHouseDao;
    RssiLimitStore mRssiDao;
    PermissionStore mPermissionDao;
    PrefsManager mDataManager;

    /**
     * The injection component fills the services, stores and PrefsManager fields, so they can be
     * used only after this constructor has run.
     */
    public AuthRefreshHelper() {
        App.getAppComponent().inject(this);
    }

    /**
     * Static, so store rewrites from different helper instances never interleave.
     */
    private static final Object sLock = new Object();


    public void loadHouseInfo(final Context context, final RefreshCallback callback) {
        // Without an xid no request is made, and the failure is reported at once.
        if (TextUtils.isEmpty(mDataManager.getXid())) {
            callback.onFailed("no xid");
        } else {
            // Marks the session as authed before the request; getAuthRequest overwrites the flag
            // once a response or an error arrives.
            mDataManager.setAuthed(true);
            getAuthRequest(context, mDataManager.getXid(), mDataManager.getUnitId())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<BaseResponse<AuthData>>(context) {
                        @Override
                        public void onSuccessedCall(BaseResponse<AuthData> data) {
                            if (callback != null) {
                                callback.onSuccessed(data.getData() == null ? new ArrayList<House>() : data.getData().getRooms());
                            }
                        }
                        @Override
                        public void onFailedCall(BaseResponse<AuthData> data) {
                            super.onFailedCall(data);
                            if (callback != null) {
                                callback.onFailed(data.getDesc());
                            }
                        }

                    }, new ThrowableAction(context) {
                        @Override
                        public void onError(Throwable e) {
                            if (callback != null) {
                                callback.onFailed(getErrorMsg(e));
                            }
                        }
                    });
        }
    }



    /**
     * Sends the screen width and height in dp as strings. The side effects run in doOnNext on the
     * IO thread, before any observeOn added by the caller, so the stores are updated before
     * subscribers see the response. A failed response or an error clears the authed flag.
     */
    public rx.Observable<BaseResponse<AuthData>> getAuthRequest(final Context context, final String xid, final String unitId) {

        return mDoorService.fetchUserCardWithRight(xid, unitId,
                        "" + ScreenUtils.getScreenWidthDp(context), "" + ScreenUtils.getScreenHeightDp(context))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnNext(new Action1<BaseResponse<AuthData>>() {
                    @Override
                    public void call(BaseResponse<AuthData> data) {
                        if(data.isSuccess()) {
                            updateAuthInfo(context, data.getData());
                            mDataManager.setAuthed(true);
                        } else {
                            mDataManager.setAuthed(false);
                        }
                    }
                }).doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mDataManager.setAuthed(false);
                    }
                });
    }

    public boolean isNeedRefresh() {
        return !mDataManager.isAuthed();
    }

    private void log(String message) {
        Log.i("haha", "message " + message + "  >> " + (System.currentTimeMillis() - time));
    }

    /**
     * Null data clears the house, signal-limit and permission stores. Otherwise signal limits are
     * gathered from each right that has dcPower, and houses are stored first so that the
     * findHouses query reads the new list. Those houses are broadcast within the app's own
     * package, and then limits and permissions are stored.
     */
    private void updateAuthInfo(Context context, AuthData data) {
        time = System.currentTimeMillis();
        synchronized (sLock) {
            if (data == null) {
                mHouseDao.replaceAll(null);
                mRssiDao.replaceAll(null);
                mPermissionDao.replaceAll(null);
            } else {
                List<House> houseList = data.getRooms();
                List<Permission> rights = data.getRights();
                List<RssiLimit> rssiList = new ArrayList<RssiLimit>();

                // getRights is iterated without a null check, so it must be non-null here. Each
                // right's limits are tagged with that right's uid.
                for (Permission right : rights) {
                    Permission.RssiArray dcPower = right.getDcPower();
                    if (dcPower != null) {
                        List<RssiLimit> rssis = parseRssiList(right.getUid(), dcPower);
                        rssiList.addAll(rssis);
                    }
                }

                mHouseDao.replaceAll(houseList);
                List<House> needNotifyHouseList = mHouseDao.findHouses(mDataManager.getUnitId(), false);
                JSONArray array = new JSONArray();
                // ScreenUtils.toMap turns each house into a map and then into a JSON object, so
                // the extra holds one object per house.
                for (int i = 0; i < needNotifyHouseList.size(); i++) {
                    House house = needNotifyHouseList.get(i);
				   JSONObject jobj = new JSONObject(ScreenUtils.toMap(house));
				   array.put(jobj);
				}
				// 每次取房屋列表的时候都发送一个广播
				Intent bintent = new Intent();
				bintent.setAction("talleno.gethouse.success");
				bintent.putExtra("houselist", array.toString());
				bintent.setPackage(context.getPackageName());
				context.sendBroadcast(bintent);

                mRssiDao.replaceAll(rssiList);
                mPermissionDao.replaceAll(rights);
                Context appContext = App.getContext();
                // Contacts are written only when the read and write contacts permissions are
                // granted and at least one right exists.
                if (ScreenUtils.hasPermissions(appContext, new String[][]{OEHelper.getReadAndWriteContactsPermission()}) && rights.size()>0){
                    OEHelper.InsertPhoneNumAndNameToContacts(appContext,rights);
                }
            }
        }
    }

    
    /**
     * Turns a column-oriented table into one RssiLimit per row. The key array names the columns,
     * and the loop finds the indexes of the Bluetooth power, Wi-Fi power and machine number
     * columns. For example, keys machineNo, andriodBtPower, androidWifiPower with the row 2.0,
     * -70, -80 give door 2, Bluetooth -70 and Wi-Fi -80. If a key is absent its index stays -1,
     * and reading that column throws.
     */
    private List<RssiLimit> parseRssiList(String unitId, Permission.RssiArray array) {
        List<RssiLimit> list = new ArrayList<RssiLimit>();

        int androidBlueToothPower = -1;
        int androidWifiPower = -1;
        int doorPosition = -1;
        for (int i = 0; i < array.getKey().length; i++) {
            String key = array.getKey()[i];
            if (key.equals("andriodBtPower")) {
                androidBlueToothPower = i;
            } else if (key.equals("androidWifiPower")) {
                androidWifiPower = i;
            } else if (key.equals("machineNo")) {
                doorPosition = i;
            }
        }

        Object[][] dataValue = array.getValue();
        for (Object[] ob : dataValue) {
            RssiLimit rssiLimit = new RssiLimit();
            rssiLimit.setUnitId(unitId);
            rssiLimit.setBluetoothRssi(Integer.parseInt(ob[androidBlueToothPower].toString().trim()));
            rssiLimit.setWifiRssi(Integer.parseInt(ob[androidWifiPower].toString().trim()));
            // The machine number is parsed as a double and truncated, so 2.0 or 2.7 both become
            // door 2.
            rssiLimit.setDoorNo((int) Double.parseDouble(ob[doorPosition].toString().trim()));
            list.add(rssiLimit);

        }
        return list;
    }

    /**
     * Fetches the profile for the stored xid and saves it through User.saveIdentityInfo. The
     * identity event is posted from onCompletedCall, and errors are only printed.
     */
    public void loadUserInfo(final Context context) {
        if (!TextUtils.isEmpty(mDataManager.getXid())) {
        mMainService.getUser(mDataManager.getXid())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<User>>(context) {
                    @Override
                    public void onSuccessedCall(BaseResponse<User> data) {
                        User.saveIdentityInfo(context, data.getData());
                    }

                    @Override
                    public void onCompletedCall(BaseResponse<User> data) {
                        super.onCompletedCall(data);
                        EventBus.getDefault().post(new MessageEvent.IdentityEvent("1"));
                    }

                }, new ThrowableAction(context) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                    }
                });
        }
    }
}
