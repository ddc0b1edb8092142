/*
 * Shows two tabs over a ViewPager: floor control and elevator settings. setupViews sends users who
 * are not logged in to LogonActivity, and finishes with a toast when function code 1032 is not
 * permitted. Otherwise it builds the pager, registers a local receiver for
 * "com.torsano.lift.event" and sets the action-bar button. That button toggles controlFragment's
 * edit mode, and its label follows isEditing. It is refreshed when page 0 is selected or a TYPE 1
 * event arrives, and cleared on the other page. A RESULT_OK for request 1 reloads the fragment's
 * data.
 */
package com.torsano.jalrevio.component.family.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.family.fragment.ElevatorControlFragment;
import com.torsano.jalrevio.component.family.fragment.ElevatorSettingFragment;
import com.torsano.jalrevio.component.main.adapter.LifePagerAdapter;
import com.torsano.jalrevio.models.MainModule;
import com.torsano.jalrevio.session.FunctionPermissionManager;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 电梯控制
 */

public class ElevatorControlActivity extends CommunityActivity {


    @BindView(R.id.vp_pagers)
    ViewPager mVpPagers;
    @BindView(R.id.fl_fragment_container)
    LinearLayout mFlFragmentContainer;
    @BindView(R.id.tl_tabs)
    TabLayout mTlTabs;
    private final int initialPage = 1;
    @Inject
    PrefsManager userSession;
    /**
     * Kept so that the action button, broadcasts and onActivityResult can call into the control
     * tab. It is assigned only when setupViews reaches the permitted branch.
     */
    private ElevatorControlFragment controlFragment;

    private LifePagerAdapter pagerAdapter = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_elevator_control;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        setupViews();

    }

    private void setupViews() {
        // Both redirect branches call finish, so the pager and receiver are set up only for a
        // logged-in user with the function permitted.
        if (!userSession.isLogined()) {
            startActivityClearTop(LogonActivity.class);
            finish();
        } else {
            if (!FunctionPermissionManager.isFunctionPermitted((short) 1032)) {
                showToastRes(R.string.home_hint_no_open);
                finish();
            } else {

                List<MainModule> pages = new ArrayList<>();
                controlFragment = new ElevatorControlFragment();
                pages.add(new MainModule(getString(R.string.family_elevator_floors), controlFragment));
                pages.add(new MainModule(getString(R.string.family_elevator_setting), new ElevatorSettingFragment()));
                pagerAdapter = new LifePagerAdapter(this, getSupportFragmentManager(), pages);
                mVpPagers.setAdapter(pagerAdapter);
                // Existing tabs are removed before the TabLayout is attached, so setupViews called
                // again from onNewIntent does not leave old tabs behind.
                mTlTabs.removeAllTabs();
                mTlTabs.setupWithViewPager(mVpPagers);
                mVpPagers.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Page 0 is the control tab, the only page that shows the edit action.
                        if (position == 0) {
                            updateActionButton();
                        } else {
                            clearActions();
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                LocalBroadcastManager.getInstance(this).registerReceiver(liftReceiver,
                        new IntentFilter("com.torsano.lift.event"));
                // Sets the first action button to match the fragment's current edit state while
                // page 0 is shown.
                updateActionButton();
            }
        }
    }

    /**
     * A new intent reruns the whole setup, rechecking login and permission and building a new
     * adapter with new fragments.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setupViews();
    }

    private BroadcastReceiver liftReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only "com.torsano.lift.event" is handled. Other actions are ignored.
            switch (action) {
                case "com.torsano.lift.event": {
                    handleLiftEvent(intent);
                    break;
                }
            }
        }
    };

    public void handleLiftEvent(Intent intent) {
        // An event with no TYPE extra counts as type 1 and refreshes the action button.
        int eventType = intent.getIntExtra("TYPE", 1);
        switch (eventType) {
            case 1: {
                updateActionButton();
                break;
            }
        }
    }

    public void updateActionButton() {
        // Clearing first leaves exactly one text action: finish while editing, or floor management
        // otherwise.
        clearActions();
        if (controlFragment.isEditing()) {
            addTextAction(R.string.home_btn_finish, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    controlFragment.toggleEditMode();
                }
            });
        } else {
            addTextAction(R.string.family_floor_manager, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    controlFragment.toggleEditMode();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 1: {
                // Request 1 reloads the floor data only when the launched screen returned
                // RESULT_OK. Other results change nothing.
                if (RESULT_OK == resultCode) {
                    controlFragment.refreshData();
                }
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that setupViews registered, so no broadcasts reach the
        // destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(liftReceiver);
    }
}
