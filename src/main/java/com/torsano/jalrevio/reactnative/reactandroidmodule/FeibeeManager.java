/*
 * Exposes the Feibee zigbee gateway to JavaScript as a native module and mirrors scene results to
 * one native listener. JS calls request with a requestId: "300" starts a scene query and "302"
 * switches a scene, both through the gateway's DeviceApi, which is fetched from SmartHomeProxy on
 * each call. Every JS answer uses the callback as (error, result): on failure the error JSON comes
 * first and "" second, and on success "" comes first and the result JSON second. Gateway failures,
 * including a missing native library, become code "-1" answers instead of escaping to the bridge.
 */
package com.torsano.jalrevio.reactnative.reactandroidmodule;

import com.eltezo.zllctl.SenceInfo;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.api.CommunityApi;
import com.torsano.jalrevio.api.ConfigApi;
import com.torsano.jalrevio.api.DoorAccessApi;
import com.torsano.jalrevio.api.IntelligentHouseApi;
import com.torsano.jalrevio.api.RoomApi;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.prefs.HouseStore;

import java.util.List;

import example.com.smarthome.SmartHomeProxy;
import example.com.smarthome.base.DeviceApi;

/**
 * JS module "FeibeeManager": the Feibee zigbee gateway (provider 2 of SmartHomeProxy). Request 300 reads the
 * gateway's scenes, 302 runs parameters.sceneId; scene results also go to the native scene tab (SceneCallback).
 */
public class FeibeeManager extends ReactContextBaseJavaModule {
    /** The gateway account logged in, "" when none. */
    public static String currentAccount = "";
    /**
     * Static, so it is shared by all instances and outlives any one module.
     */
    public static boolean isLogin = false;

    RoomApi mWyUserService;
    HouseStore mIHouseDao;
    ConfigApi mBulterService;
    DoorAccessApi mDoorService;
    UserApi mMainService;
    CommunityApi mPropertyService;
    IntelligentHouseApi cleverService;

    /**
     * Holds one listener at a time: adding replaces the previous one, and removeFbSceneListener
     * clears it.
     */
    private SceneCallback sceneCallback;

    public FeibeeManager(ReactApplicationContext reactContext) {
        super(reactContext);
        // Fills the service fields from the app's Dagger component, so that component must be
        // built before JS creates this module.
        App.getAppComponent().inject(this);
    }

    @Override
    public String getName() {
        // This is the name JS uses to reach the module among the native modules.
        return "FeibeeManager";
    }

    public void addFbSceneListener(SceneCallback callback) {
        this.sceneCallback = callback;
    }

    public void removeFbSceneListener() {
        this.sceneCallback = null;
    }

    private DeviceApi getGateway() {
        return SmartHomeProxy.getInstance(getReactApplicationContext()).getApiProvider(SmartHomeProxy.TYPE_ZLL).getDeviceApi();
    }

    @ReactMethod
    public void request(ReadableMap params, Callback callback) {
        String requestId = params.getString("requestId");
        ReadableMap parameters = params.hasKey("parameters") ? params.getMap("parameters") : null;
        if ("300".equals(requestId)) {
            loadScenes(callback);
        } else if ("302".equals(requestId) && parameters != null && parameters.hasKey("sceneId")) {
            // The cast keeps only the low 16 bits, so a sceneId above 32767 wraps around, e.g.
            // 40000 becomes -25536.
            controlScene((short) parameters.getInt("sceneId"), callback);
        } else if (callback != null) {
            // Anything else, including "302" without a sceneId, is answered as an error that names
            // the requestId.
            callback.invoke("{\"code\":\"-1\",\"message\":\"unknown request " + requestId + "\"}", "");
        }
    }

    /** Asks the gateway for its scenes; they arrive from the gateway library. */
    private void loadScenes(Callback callback) {
        try {
            // getSences runs the gateway's scene query (see ZllApiImpl).
            getGateway().getSences();
            if (callback != null) {
                // Success here only means the query was sent; the scenes are not part of this
                // answer.
                callback.invoke("", "{\"code\":\"200\"}");
            }
        } catch (UnsatisfiedLinkError | RuntimeException e) {
            if (sceneCallback != null) {
                sceneCallback.onGetSceneFailure("-1", String.valueOf(e.getMessage()));
            }
            if (callback != null) {
                callback.invoke("{\"code\":\"-1\",\"message\":\"gateway unavailable\"}", "");
            }
        }
    }

    private void controlScene(short sceneId, Callback callback) {
        try {
            // setSence runs the gateway's scene switch (see ZllApiImpl).
            int result = getGateway().setSence(sceneId);
            if (sceneCallback != null) {
                // The native listener gets the same raw result that JS receives under "data".
                sceneCallback.onCtrlSceneSuccess(result);
            }
            if (callback != null) {
                callback.invoke("", "{\"code\":\"200\",\"data\":" + result + "}");
            }
        } catch (UnsatisfiedLinkError | RuntimeException e) {
            if (sceneCallback != null) {
                sceneCallback.onCtrlSceneFailure("-1", String.valueOf(e.getMessage()));
            }
            if (callback != null) {
                callback.invoke("{\"code\":\"-1\",\"message\":\"gateway unavailable\"}", "");
            }
        }
    }

    /** The native scene tab's view of the gateway's scenes. */
    public interface SceneCallback {
        void onScenesLoaded(List<SenceInfo> list);

        void onGetSceneFailure(String code, String message);

        void onCtrlSceneSuccess(int result);

        void onCtrlSceneFailure(String code, String message);
    }
}
