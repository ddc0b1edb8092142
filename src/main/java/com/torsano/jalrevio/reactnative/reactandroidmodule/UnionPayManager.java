/*
 * Gives JavaScript an RSA-encrypted string, the signed-in user's ids and a JSON of device id and
 * location. The constructor injects PrefsManager through the app component and stores the context
 * in a static field that obtainUserInfo reads. Replies use a two-slot callback, with the error
 * first and the data after it.
 */
package com.torsano.jalrevio.reactnative.reactandroidmodule;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.common.tools.RSAUtil;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

public class UnionPayManager extends ReactContextBaseJavaModule {

    /**
     * Static, so it holds the context of the most recently constructed module; obtainUserInfo
     * replies only when it is set.
     */
    private static ReactApplicationContext mContext;

    public UnionPayManager(ReactApplicationContext reactContext) {
        super(reactContext);
        // Injection must finish here, before any bridge call, because every method except getName
        // reads mDataManager without a null check.
        App.getAppComponent().inject(this);


        this.mContext = reactContext;

    }

    @Override
    public String getName() {
        return "UnionPayManager";
    }

    @ReactMethod
    public void payPasswordRsaEncryptString(String content, final Callback callback) {
        // On success the callback gets an empty error, the encrypted text and a JSON of deviceID,
        // lng and lat. Any exception, including one from the device id lookup, is sent as a single
        // string argument.
        try {
            String str = RSAUtil.encrypt_private_key(content);
            Map params = new HashMap();
            params.put("deviceID", ScreenUtils.getDeviceId(getCurrentActivity()));
            params.put("lng", mDataManager.getLng());
            params.put("lat", mDataManager.getLat());
            callback.invoke("",str,new JSONObject(params).toString());

        } catch (Exception e) {
            e.printStackTrace();
            callback.invoke(e.toString());
        }
    }

    @ReactMethod
    public void obtainUserInfo(final Callback callback) {
        // With no stored context, the callback is never invoked.
        if (mContext != null) {
            User user = User.getIns(mContext);
            Map params = new HashMap();
            params.put("unitId", mDataManager.getUnitId());
            params.put("userId", user.getUserId());
            params.put("xid", user.getXid());
            params.put("tel", user.getTel());
            invokeDefaultSuccess(params, callback);
        }
    }

    /**
     * Wraps the data in a BaseResponse with code "200". If Gson throws while serializing the data,
     * the reply falls back to a response holding only the code, so JS still sees success.
     */
    private void invokeDefaultSuccess(Object result, Callback callback) {
        BaseResponse bean = new BaseResponse();
        bean.setCode("200");
        bean.setData(result);
        String data;
        try {
            data = mGson.toJson(bean);
        } catch (Exception e) {
            BaseResponse response2 = new BaseResponse();
            response2.setCode("200");
            data = mGson.toJson(response2);
        }
        callback.invoke("",data);
    }

    private Gson mGson = new Gson();
    /**
     * Filled by the app component injection in the constructor.
     */
    @Inject
    PrefsManager mDataManager;

    @ReactMethod
    public void getUUID(final Callback callback) {
        // This is the same JSON as the third callback argument of payPasswordRsaEncryptString,
        // without the encrypted string.
        Map params = new HashMap();
        params.put("deviceID", ScreenUtils.getDeviceId(getCurrentActivity()));
        params.put("lng", mDataManager.getLng());
        params.put("lat", mDataManager.getLat());
        callback.invoke("",new JSONObject(params).toString());
    }

}
