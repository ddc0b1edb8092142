/*
 * React Native module, known to JS as CommunityVoteManager, whose PrefsManager and HouseStore
 * fields are filled by the app's Dagger component in the constructor, so every bridge method can
 * use them. isOwnerIdentifier tells JS through its callback whether the current unit has a house
 * of type 2. jumpToAuthHouse opens AuthSelectAddrActivity from the current activity.
 */
package com.torsano.jalrevio.reactnative.reactandroidmodule;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.torsano.greendao.House;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.component.auth.activity.AuthSelectAddrActivity;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.List;

import javax.inject.Inject;

public class CommunityVoteManager extends ReactContextBaseJavaModule{

    @Inject
    PrefsManager mDataManager;
    @Inject
    HouseStore mHouseDao;

    public CommunityVoteManager(ReactApplicationContext reactContext) {
        super(reactContext);
        //在这里初始化 dagger 获取构造器及注解内容
        App.getAppComponent().inject(this);
    }

    @Override
    public String getName() {
        return "CommunityVoteManager";
    }

    @ReactMethod
    public void request(ReadableMap readableMap, Callback deferredCallback){

    }

    @ReactMethod
    public void isOwnerIdentifier(ReadableMap readableMap, Callback deferredCallback){
        boolean isOwner = false;
        // Loads the houses for the unit id held in PrefsManager. The loop stops at the first house
        // of type 2, so one such house is enough, and an empty list gives false.
        List<House> houses = mHouseDao.findHouses(mDataManager.getUnitId(), true);
        for (House house: houses) {
            if(2 == house.getType()){
                isOwner = true;
                break;
            }
        }

        // Both replies put "1" first; only the second argument differs, "1" when such a house
        // exists and "0" otherwise.
        if(isOwner){
            //发送给RN的回调
            deferredCallback.invoke("1", "1");
        }else{
            deferredCallback.invoke("1", "0");
        }

    }

    @ReactMethod
    public void jumpToAuthHouse(){
        Activity activity = getCurrentActivity();
        // With no current activity, nothing is started and JS gets no signal.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AuthSelectAddrActivity.class);
        activity.startActivity(intent);
    }
}
