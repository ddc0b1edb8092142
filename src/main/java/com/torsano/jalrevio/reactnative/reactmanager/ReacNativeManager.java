/*
 * Holds the app's single React Native host and builds its instance manager off the main thread.
 * startInitService sends an intent to ReactNaticeInitIntentService, whose worker thread calls
 * initReact and then broadcasts a completion action. The receiver registered in the constructor
 * catches that broadcast and, once initialized, mounts an "empty" root view. Root views are
 * tracked so that destroyRootViews can unmount them together and tell the instance manager the
 * host activity is gone.
 */
package com.torsano.jalrevio.reactnative.reactmanager;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.facebook.soloader.SoLoader;
import com.facebook.react.ReactRootView;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.horcrux.svg.SvgPackage;
import com.lwansbrough.RCTCamera.RCTCameraPackage;
import com.microsoft.codepush.react.ReactInstanceHolder;
import com.torsano.jalrevio.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReacNativeManager {

    /**
     * 单例实例
     */
    private static volatile ReacNativeManager instance;

    /**
     * 声明成员变量
     */
    private AppReactNativeHost reactNativeHost = null;
    /**
     * Every root view created by showEmptyView is added here; the list is only emptied in
     * destroyRootViews.
     */
    private List<ReactRootView> reactRootViews = new ArrayList<>();
    private ReactInstanceManager reactInstanceManager;
    /**
     * Set to true by initReact and never cleared; the receiver only mounts a view while this is
     * true.
     */
    private boolean initialized;
    private Context context;
    InitBroadcastReceiver initBroadcastReceiver;


    /**
     * 私有的构造函数
     */
    private ReacNativeManager(Context context) {
        // The context from the first getInstance call is kept for the life of the singleton; later
        // calls ignore their argument. This context registers and unregisters the receiver and
        // builds the CodePush package.
        this.context = context;
        reactNativeHost = new AppReactNativeHost(App.getInstance());
        initBroadcastReceiver = new InitBroadcastReceiver();
        // Listening starts as soon as the singleton exists, so a completion broadcast sent later
        // is caught with no further setup.
        context.registerReceiver(initBroadcastReceiver, new IntentFilter("talleno.react.init.compelete"));
    }

    public AppReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    /**
     * 获取实例
     */
    public static ReacNativeManager getInstance(Context context) {
        // 第一次判空
        if (instance == null) {
            // 同步锁，保证线程安全
            synchronized (ReacNativeManager.class) {
                // 第二次判空操作
                if (instance == null) {
                    instance = new ReacNativeManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 初始化react
     */
    public void initReact() {
        long time = System.currentTimeMillis();
        // Native libraries are loaded before getReactInstanceManager creates the React instance;
        // the time taken, in milliseconds, is logged afterwards.
        SoLoader.init(context, false);
        reactInstanceManager = reactNativeHost.getReactInstanceManager();
        initialized = true;
        org.linphone.mediastream.Log.d("", System.currentTimeMillis() - time + "");
    }

    public void showEmptyView(Context context) {
        // Does nothing until initReact has set the instance manager; otherwise it starts the
        // JavaScript component "empty" with no initial props.
        if (reactInstanceManager != null) {
            ReactRootView reactRootView = new ReactRootView(context);
            addRootView(reactRootView);
            reactRootView.startReactApplication(reactInstanceManager, "empty", null);
        }
    }

    public void destroyRootViews(Activity activity) {
        // Unmounts every tracked view before telling the instance manager, then clears the list so
        // the same views are not unmounted again.
        for (ReactRootView rootView : reactRootViews) {
            rootView.unmountReactApplication();
        }
        if(reactInstanceManager != null){
            reactInstanceManager.onHostDestroy(activity);
        }
        reactRootViews.clear();
    }

    public void onResume() {
        if (reactInstanceManager != null)
            reactInstanceManager.destroy();
    }

    public void unregisterInitReceiver() {
        // Checked and then set to null, so a second call does not try to unregister the same
        // receiver again.
        if (initBroadcastReceiver != null && context != null) {
            context.unregisterReceiver(initBroadcastReceiver);
            initBroadcastReceiver = null;
        }
    }

    public class InitBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the completion action does any work, and the new root view is built with the
            // context given to onReceive.
            if (intent != null && intent.getAction().equals("talleno.react.init.compelete")) {
                if (initialized)
                    showEmptyView(context);
            }
        }
    }

    public void addRootView(ReactRootView reactRootView) {
        reactRootViews.add(reactRootView);
    }


    public void startInitService(Context context) {
        Intent initIntent = new Intent(context, ReactNaticeInitIntentService.class);
        initIntent.setAction("talleno.react.init");
        context.startService(initIntent);
    }

    public class AppReactNativeHost extends ReactNativeHost implements ReactInstanceHolder {

        public AppReactNativeHost(Application application) {
            super(application);
        }

        /**
         * The JS bundle path comes from CodePush, and developer support is turned off.
         */
        @Override
        protected String getJSBundleFile() {
            return com.microsoft.codepush.react.CodePush.getJSBundleFile();
        }

        @Override
        public boolean getUseDeveloperSupport() {
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            return Arrays.asList(
                    new com.facebook.react.shell.MainReactPackage(),
                    new com.reactnative.ivpusic.imagepicker.PickerPackage(),
                    new com.torsano.jalrevio.reactnative.reactandroidmodule.AppReactPackage(),
                    new RCTCameraPackage(),
                    new com.oblador.vectoricons.VectorIconsPackage(),
                    new com.microsoft.codepush.react.CodePush("", ReacNativeManager.this.context, false),
                    new com.learnium.RNDeviceInfo.RNDeviceInfo(),
                    new com.cmcewen.blurview.BlurViewPackage(),
                    new com.brentvatne.react.ReactVideoPackage(),
                    new SvgPackage()
            );
        }

    }
}
