/*
 * Keeps the signed-in user's door access levels in PrefsManager and answers level lookups from
 * that store. The constructor has the app component fill the two package-private fields, so they
 * are usable only after it returns. refreshCurData fetches levels on the io scheduler and saves
 * them on the main thread; getDeviceLevel only reads what was last saved.
 */
package com.torsano.jalrevio.common.tools;

import android.content.Context;

import com.torsano.jalrevio.App;
import com.torsano.jalrevio.api.DoorApi;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.jalrevio.models.DoorUsageInfo;
import com.torsano.jalrevio.models.User;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DoorUsageHelper {

    DoorApi mOpenDoorService;

    PrefsManager mDataManager;

    private Context mContext;

    public DoorUsageHelper(Context context) {
        mContext = context;
        App.getAppComponent().inject(this);
    }

    public void refreshCurData() {
        mOpenDoorService.openDoorLevel(User.getIns(mContext).getUserId()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ArrayList<DoorUsageInfo>>() {
            @Override
            public void call(ArrayList<DoorUsageInfo> doorVoices) {
                // Saves the list just fetched; on error the throwable is only printed and nothing
                // is saved.
                mDataManager.saveDoorUsage(doorVoices);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * 获得对应门禁的权限等级,未找到时返回3
     */
    public int getDeviceLevel(String unitId, int doorCode) {
        List<DoorUsageInfo> infos = mDataManager.getDoorUsage();
        if(infos!=null){
            for (DoorUsageInfo info:infos) {
                // unitId must not be null. The first entry matching both keys wins; with no stored
                // list or no match, 3 is returned.
                if(unitId.equals(info.getUnit_id()) && doorCode==info.getDoor_code()){
                    return info.getUser_level();
                }
            }
        }
        return 3;
    }
}
