/*
 * Hosts an ElevatorControlFragment built with newInstance(true) and lets the user confirm a
 * default floor. onCreate reads the session storage and sends users who are not logged in to
 * LogonActivity. Otherwise it reuses a fragment restored into the container, or adds its own, and
 * adds a confirm action that calls saveDefaultFloor. Going back clears ElevatorReceiver's memory
 * cache after the normal back handling.
 */
package com.torsano.jalrevio.component.family.activity;

import android.os.Bundle;
import android.view.View;

import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.family.fragment.ElevatorControlFragment;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.receivers.ElevatorReceiver;
import com.torsano.jalrevio.session.PrefsManager;

/**
 * 设置电梯默认楼层
 */

public class ElevatorSetDefaultActivity extends CommunityActivity {
    /**
     * Not injected. onCreate assigns it from ServiceModule2 before its first use.
     */
    PrefsManager userSession;
    private ElevatorControlFragment defaultFragment;
    /**
     * A fragment is built for each activity instance but is replaced when the fragment manager
     * restores an earlier one.
     */
    public ElevatorSetDefaultActivity() {
        defaultFragment = ElevatorControlFragment.newInstance(true);


    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_default;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        userSession = ServiceModule2.getAppStorage(ElevatorSetDefaultActivity.this);
        if (!userSession.isLogined()) {
            startActivityClearTop(LogonActivity.class);
            finish();
        } else {
            // After recreation, the earlier fragment is already in the container. Reusing it
            // avoids adding a second fragment and makes the confirm action act on the visible one.
            ElevatorControlFragment restored = (ElevatorControlFragment) getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
            if (restored != null) {
                defaultFragment = restored;
            } else {
                getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment_container, defaultFragment).commit();
            }
            addTextAction(R.string.auth_btn_sure, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    defaultFragment.saveDefaultFloor();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the superclass back handling.
        ElevatorReceiver.clearMemoryCache();
    }
}
