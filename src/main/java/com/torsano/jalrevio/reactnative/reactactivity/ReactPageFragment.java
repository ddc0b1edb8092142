/*
 * Hosts one page of the shared React Native bundle "releaseStrip" inside a fragment.
 * createContentView builds a ReactRootView itself and passes the stored xid and unitId as "params"
 * along with the subclass's keyPage. It starts the page on the application's single
 * ReactInstanceManager, and onDestroyView unmounts it again. emitEvent sends device events through
 * that same manager, so it needs the fragment attached to an activity.
 */
package com.torsano.jalrevio.reactnative.reactactivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.torsano.cbase.ui.BaseFragment;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.session.PrefsManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A page of the shared RN bundle ("releaseStrip") shown in a tab: params carry the owner's xid and unitId.
 */
public abstract class ReactPageFragment extends BaseFragment {
    /**
     * Set in createContentView and cleared in onDestroyView; it is null while the fragment has no
     * view.
     */
    private ReactRootView reactRootView;

    /** The JS page of this tab. */
    protected abstract String keyPage();

    @Override
    protected int getLayoutId() {
        // No layout resource is inflated; the view comes from createContentView instead.
        return 0;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        reactRootView = new ReactRootView(getActivity());
        PrefsManager appStorage = ServiceModule2.getAppStorage(getActivity());
        Map<String, Object> initialProps = new HashMap<>();
        initialProps.put("xid", appStorage.getXid());
        initialProps.put("unitId", appStorage.getUnitId());
        Bundle bundle = new Bundle();
        // The cast succeeds because HashMap implements Serializable.
        bundle.putSerializable("params", (Serializable) initialProps);
        bundle.putString("keyPage", keyPage());
        reactRootView.startReactApplication(getReactInstanceManager(), "releaseStrip", bundle);
        return reactRootView;
    }

    @Override
    public void onDestroyView() {
        // Unmounting detaches this root from the shared instance manager; nulling the field makes
        // a second call do nothing.
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
            reactRootView = null;
        }
        super.onDestroyView();
    }

    protected ReactInstanceManager getReactInstanceManager() {
        // Needs an attached activity, because getActivity is null before attach and after detach.
        return ((ReactApplication) getActivity().getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    /** Sends an event to the page's JS; nothing is sent before the JS context exists. */
    public void emitEvent(String eventName, Object data) {
        if (getActivity() == null) {
            return;
        }
        ReactContext context = getReactInstanceManager().getCurrentReactContext();
        if (context != null) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, data);
        }
    }
}
