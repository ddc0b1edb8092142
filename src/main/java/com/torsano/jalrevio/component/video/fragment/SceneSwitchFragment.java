/*
 * Shows the current family's locally stored scenes in a grid and triggers one on tap through the
 * SmartHome home API. onViewCreated reads all scenes for the current family id, keeps those whose
 * on/off flag is neither 0 nor 1, shows the empty-state view when none remain, and binds them to a
 * SceneSwitchAdapter. A tap passes that scene's number to setScene, which reports the result as a
 * toast.
 */
package com.torsano.jalrevio.component.video.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.ui.BaseFragment;
import com.torsano.cwidget.widget.ScrollGridView;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.video.adapter.SceneSwitchAdapter;
import com.torsano.jalrevio.session.PrefsManager;
import com.zenlavex.homemate.api.LocalDataApi;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.model.family.FamilyManager;
import example.com.smarthome.SmartHomeProxy;
import example.com.smarthome.callback.ResultCallback;
import example.com.smarthome.api.ApiProvider;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SceneSwitchFragment extends BaseFragment {

    @BindView(R.id.gv_content)
    ScrollGridView gvContent;
    @BindView(R.id.ll_noScene)
    LinearLayout mNoScene;

    @Inject
    PrefsManager prefsManager;

    public SceneSwitchFragment() {
        // Injection happens in the constructor, so prefsManager is set before onViewCreated.
        App.getAppComponent().inject(this);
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
        prefsManager.getUnitUserSetting();
        final List<Scene> allScenes = LocalDataApi.getAllScenes(FamilyManager.getCurrentFamilyId());
        final List<Scene> manualScenes = new ArrayList<>();
        for (Scene scene : allScenes) {
            // Scenes flagged 0 or 1 are left out; for example, flags 0, 1 and 2 keep only the
            // scene with flag 2.
            if (scene.getOnOffFlag() != 0 && scene.getOnOffFlag() != 1) {
                manualScenes.add(scene);
            }
        }
        // The adapter is still set when the list is empty, so the grid simply has no cells behind
        // the empty-state view.
        if (manualScenes.size() < 1) {
            mNoScene.setVisibility(View.VISIBLE);
        } else {
            mNoScene.setVisibility(View.GONE);
        }
        SceneSwitchAdapter adapter = new SceneSwitchAdapter(getContext(), manualScenes);
        gvContent.setAdapter(adapter);
        gvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight into manualScenes, the same list the adapter was given,
                // so position 0 is the first kept scene.
                setScene(manualScenes.get(position).getSceneNo());
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setScene(String sceneNo) {
        // The result arrives through ResultCallback; both branches only show a toast and leave the
        // grid unchanged.
        getSmartHome().getHomeApi().controlScene(sceneNo, new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        showToast("设置场景成功");
                    }

                    @Override
                    public void onFailed(int errorNo, String error) {
                        showToast("设置场景失败");
                    }
                }
        );
    }

    private ApiProvider getSmartHome() {
        // Asks the SmartHomeProxy singleton, created with the application context, for its API
        // provider with argument 1.
        return SmartHomeProxy.getInstance(App.getContext()).getApi(1);
    }
}
