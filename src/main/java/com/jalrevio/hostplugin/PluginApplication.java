/*
 * Application subclass that runs the host's startup in every process of the app. It stores itself
 * in a static field during attachBaseContext. In onCreate it initializes the binder wrapper
 * factory, resolves the current process name from its pid, creates the PluginHost singleton and
 * initializes the plugin manager. Only in the main process, whose name equals the package name,
 * does it also start the ProcessManager and register its pid. onTerminate releases PluginHost.
 */
package com.jalrevio.hostplugin;

import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.jalrevio.hostplugin.binder.BinderWrapperFactory;
import com.jalrevio.hostplugin.manager.processmanager.ProcessManager;
import com.jalrevio.hostplugin.manager.processmanager.ProcessRegistry;
import com.jalrevio.hostplugin.manager.setup.PluginManagerInitializer;
import com.jalrevio.hostplugin.util.ProcessNameResolver;

public class PluginApplication extends Application {
    public String processName;
    private static Application instance;

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Assigned before onCreate runs, so getInstance already returns this object when the
        // registry asks for it below.
        this.instance = this;
    }

    public void onCreate() {
        super.onCreate();
        BinderWrapperFactory.get().init(getApplicationContext());
        String currentProcess = ProcessNameResolver.resolve(Process.myPid() + "");
        Log.v("plugin_trace", "processName =" + currentProcess);
        PluginHost.getInstance();//宿主初始化
        PluginManagerInitializer.init(getApplicationContext());
        // Other processes skip the process manager and registry; the pid is passed as a decimal
        // string.
        if (TextUtils.equals(currentProcess, getPackageName())) {
            ProcessManager.getInstance(getApplicationContext()).start();
            ProcessRegistry.getInstance(getInstance()).register(Process.myPid()+"");
        }
    }

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        PluginHost.getInstance().release();
    }

}
