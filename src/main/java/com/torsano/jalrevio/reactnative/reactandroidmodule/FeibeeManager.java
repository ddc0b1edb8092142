package com.torsano.jalrevio.reactnative.reactandroidmodule;

import com.eltezo.zllctl.SenceInfo;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.torsano.jalrevio.component.video.fragment.FbSceneFragment;
import java.util.List;

public class FeibeeManager extends NativeModule {
    public Object cleverService;
    public static Object currentAccount;
    public static Object isLogin;
    public Object mBulterService;
    public Object mDoorService;
    public Object mIHouseDao;
    public Object mMainService;
    public Object mPropertyService;
    public Object mWyUserService;

    public FeibeeManager(ReactApplicationContext reactApplicationContext) {
    }

    public void addFbSceneListener(FbSceneFragment fbSceneFragment) {
    }

    public void removeFbSceneListener() {
    }

    public void request(WritableNativeMap writableNativeMap, Object obj) {
    }

    public static interface SceneCallback {
        void onCtrlSceneFailure(String text, String text1);

        void onCtrlSceneSuccess(int value);

        void onGetSceneFailure(String text, String text1);

        void onScenesLoaded(List<SenceInfo> list);
    }
}
