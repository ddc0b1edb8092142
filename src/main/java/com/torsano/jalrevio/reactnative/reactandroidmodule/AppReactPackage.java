/*
 * Registers this app's own React Native pieces: two view managers, plus a fixed list of native
 * modules that are each built with the React application context handed in. No JavaScript modules
 * are exposed, so the first method returns an immutable empty list.
 */
package com.torsano.jalrevio.reactnative.reactandroidmodule;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.torsano.jalrevio.reactnative.widget.ReactBarcodeManager;
import com.torsano.jalrevio.reactnative.widget.ReactWebViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppReactPackage implements ReactPackage {

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // A new list with new manager objects is built on every call, so instances are never
        // shared between calls.
        List<ViewManager> viewManagers = new ArrayList<>();
        viewManagers.add(new ReactBarcodeManager());
        viewManagers.add(new ReactWebViewManager());
        return viewManagers;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {

        // Every module gets the same context object, and the host sees the modules in the order
        // they are added here.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new NetworkManager(reactContext));
        modules.add(new RTModule(reactContext));
        modules.add(new SmartHomeManager(reactContext));
        modules.add(new ZenlavexManager(reactContext));
        modules.add(new FeibeeManager(reactContext));
        modules.add(new CameraXMManager(reactContext));
        modules.add(new GWellManager(reactContext));
        modules.add(new UnionPayManager(reactContext));
        modules.add(new CommunityVoteManager(reactContext));
        return modules;
    }
}
