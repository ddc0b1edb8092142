/*
 * Shows three visitor-pass tabs, for door, network door and car, and opens the one chosen by the
 * launching intent's "type" extra. The statistics page flag is derived from the same extra. A
 * settings action opens VisitorSettingsActivity with an explanation page description. While the
 * activity is alive, it is also reachable through a static field, through which
 * passBundleToFragment forwards a bundle to the current tab.
 */
package com.torsano.jalrevio.component.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.statistic.Flag;
import com.torsano.jalrevio.component.family.fragment.CarVisitorPassFragment;
import com.torsano.jalrevio.component.family.fragment.DoorNetOpenFragment;
import com.torsano.jalrevio.component.family.fragment.DoorVisitorPassFragment;
import com.torsano.jalrevio.models.WebviewEntity;
import com.torsano.jalrevio.reactnative.reactactivity.DoorVisitorOpenDoorFragment;
import com.torsano.statistics.collect.StatisticCollector.PageNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: VisitorPassActivity
 */
public class VisitorPassActivity extends TabBaseActivity {
    /**
     * Created lazily by createIllustrateListener and then reused. It is public, so other code can
     * read it.
     */
    public View.OnClickListener illustrateListener;
    /**
     * Tab index taken from the "type" extra: 0 is the door tab, 1 the network door tab and 2 the
     * car tab, following the order in which the tabs are added.
     */
    private int passType = 0;
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no VisitorPassActivity is
     * alive.
     */
    public static VisitorPassActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // The action is labelled with the settings title string; its listener opens
        // VisitorSettingsActivity rather than a web page directly.
        addTextAction(R.string.me_title_activity_settings, createIllustrateListener());
        List<TabItem> tabItems = new ArrayList<>();

        CarVisitorPassFragment car_pass = new CarVisitorPassFragment();//车辆访客码
        DoorVisitorPassFragment door_pass = new DoorVisitorPassFragment();//门禁访客码
        DoorNetOpenFragment netDoor_pass = new DoorNetOpenFragment();//网络门禁访客码

        // The order of these adds fixes the tab indexes that the "type" extra and getPageFlag rely
        // on.
        tabItems.add(new TabItem(getString(R.string.password_open_door), door_pass));
        tabItems.add(new TabItem(getString(R.string.visitor_tab_net), netDoor_pass));
        tabItems.add(new TabItem(getString(R.string.visitor_tab_car), car_pass));
        setTabs(tabItems);
        // A missing extra defaults to 0 and opens the door tab; for example, type 2 opens the car
        // tab.
        passType = getIntent().getIntExtra("type",0);
        setCurrentPage(passType,false);
    }

    @Override
    public PageNode getPageFlag() {
        // Same default as onCreate. The car tab (type 2) reports LABEL_VISITOR_CAR; the door
        // tabs report LABEL_VISITOR.
        int type = getIntent().getIntExtra("type" , 0);
        if(type != 2){
            return Flag.LABEL_VISITOR;
        }else{
            return Flag.LABEL_VISITOR_CAR;
        }
    }

    private View.OnClickListener createIllustrateListener(){
        // Builds the listener only on the first call, so repeated calls return the same object.
        if(illustrateListener == null){
            illustrateListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebviewEntity entity = new WebviewEntity();
                    entity.setTitle(VisitorPassActivity.this.getString(R.string.illustrate));
                    entity.setUrl("https://statics.service.example/public/explain.html");
                    Intent in = new Intent(VisitorPassActivity.this , VisitorSettingsActivity.class);
                    // The WebviewEntity travels under the "comm_key" extra, so the receiving
                    // activity must read that key.
                    in.putExtra("comm_key", entity);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(in);
                }
            };
        }
        return illustrateListener;

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the static field does not keep a destroyed activity reachable.
        instance = null;
    }


    public void passBundleToFragment(Bundle bundle){
        Fragment fragment = getCurrentFragment();
        // Only a DoorVisitorOpenDoorFragment receives the bundle; for any other current fragment,
        // the bundle is ignored.
        if(fragment instanceof DoorVisitorOpenDoorFragment){
            ((DoorVisitorOpenDoorFragment)fragment).sendOpenDoorSucceedEvent(bundle);
        }
    }
}
