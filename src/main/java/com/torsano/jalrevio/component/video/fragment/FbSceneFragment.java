/*
 * Lists gateway scenes in a grid and switches one on tap, talking to the FeibeeManager native
 * module of the running React Native context. onAttach registers the fragment as that module's
 * scene listener and onDestroy removes it. onViewCreated sends the scene list request and sets up
 * the adapter, and a tap sends a scene switch request. sceneFlags holds one bit per outstanding
 * request, 0x01 for the list and 0x02 for a switch; each callback acts only when its bit is set
 * and then clears just that bit.
 */
package com.torsano.jalrevio.component.video.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.WritableNativeMap;
import com.eltezo.zllctl.SenceInfo;
import com.torsano.cbase.ui.BaseFragment;
import com.torsano.cwidget.widget.ScrollGridView;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.video.adapter.FbSceneAdapter;
import com.torsano.jalrevio.reactnative.reactandroidmodule.FeibeeManager;

import java.util.List;

public class FbSceneFragment extends BaseFragment implements FeibeeManager.SceneCallback {

    @BindView(R.id.gv_content)
    ScrollGridView gvContent;
    @BindView(R.id.ll_noScene)
    LinearLayout mNoScene;
    @BindView(R.id.pb_loading)
    ContentLoadingProgressBar mContentLoading;

    FbSceneAdapter adapter;

    /**
     * Bit 0x01 is set while the list request is outstanding and bit 0x02 while a switch request
     * is; the field is reset to 0 on attach.
     */
    int sceneFlags;

    public FbSceneFragment() {
        App.getAppComponent().inject(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The module is fetched through the application's React host, so a current React context
        // must exist when the fragment attaches.
        FeibeeManager feibeeManager = ((ReactApplication) context.getApplicationContext()).getReactNativeHost().getReactInstanceManager().getCurrentReactContext().getNativeModule(FeibeeManager.class);
        feibeeManager.addFbSceneListener(this);
        sceneFlags = 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scene_switch;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContentLoading.show();
        // Marks the list request as pending before it is sent, so a reply that arrives straight
        // away is still handled.
        sceneFlags |= 0x01;
        FeibeeManager feibeeManager = ((ReactApplication) getActivity().getApplicationContext()).getReactNativeHost().getReactInstanceManager().getCurrentReactContext().getNativeModule(FeibeeManager.class);

        WritableNativeMap paramsMap = new WritableNativeMap();
        paramsMap.putString("requestId", "300");
        // The callback key is the current time in milliseconds as a string, so requests made in
        // different milliseconds get different keys.
        paramsMap.putString("callBackKey", System.currentTimeMillis() + "");
        WritableNativeMap nativeMap = new WritableNativeMap();
        // The list request carries an empty parameters map.
        paramsMap.putMap("parameters", nativeMap);
        feibeeManager.request(paramsMap, null);

        // The adapter is kept across view recreation, so it still holds the last loaded scenes
        // until a new list arrives.
        if (adapter == null) {
            adapter = new FbSceneAdapter(getContext());
        }
        gvContent.setAdapter(adapter);
        gvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions outside the adapter's current data are ignored.
                if (position < adapter.getCount()) {
                    switchScene(adapter.getItem(position).getSenceId());
                }
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void switchScene(short senceId) {
        FeibeeManager feibeeManager = ((ReactApplication) getActivity().getApplicationContext()).getReactNativeHost().getReactInstanceManager().getCurrentReactContext().getNativeModule(FeibeeManager.class);

        WritableNativeMap paramsMap = new WritableNativeMap();
        paramsMap.putString("requestId", "302");
        paramsMap.putString("callBackKey", System.currentTimeMillis() + "");
        WritableNativeMap nativeMap = new WritableNativeMap();
        nativeMap.putInt("sceneId", senceId);
        paramsMap.putMap("parameters", nativeMap);
        // Set just before sending. If two switches are sent before any reply, the first reply
        // clears the bit and the second reply is ignored.
        sceneFlags |= 0x02;
        feibeeManager.request(paramsMap, null);
    }

    @Override
    public void onDestroy() {
        FeibeeManager feibeeManager = ((ReactApplication) getActivity().getApplicationContext()).getReactNativeHost().getReactInstanceManager().getCurrentReactContext().getNativeModule(FeibeeManager.class);
        feibeeManager.removeFbSceneListener();
        super.onDestroy();
    }

    @Override
    public void onScenesLoaded(List<SenceInfo> senceInfos) {
        if ((sceneFlags & 0x01) == 0x01) {
            // Keeps only the switch bit: with flags 0x03, 0x03 & 0x02 leaves 0x02, so a pending
            // switch still gets its toast.
            sceneFlags = sceneFlags & 0x02;
            // A null or empty list hides the spinner and shows the empty-state view; the adapter
            // keeps whatever data it had.
            if (senceInfos == null || senceInfos.size() < 1) {
                mContentLoading.hide();
                mNoScene.setVisibility(View.VISIBLE);
            } else {
                mContentLoading.hide();
                mNoScene.setVisibility(View.GONE);
                adapter.setData(senceInfos);
            }
        }
    }

    @Override
    public void onGetSceneFailure(String errorNo, String errorLog) {
        if ((sceneFlags & 0x01) == 0x01) {
            sceneFlags = sceneFlags & 0x02;
            mContentLoading.hide();
            mNoScene.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCtrlSceneSuccess(int sceneId) {
        // A reply with no switch pending from this fragment produces no toast.
        if ((sceneFlags & 0x02) == 0x02) {
            sceneFlags = sceneFlags & 0x01;
            showToast("设置场景成功");
        }
    }

    @Override
    public void onCtrlSceneFailure(String errorNo, String errorLog) {
        if ((sceneFlags & 0x02) == 0x02) {
            sceneFlags = sceneFlags & 0x01;
            showToast("设置场景失败");
        }
    }
}
