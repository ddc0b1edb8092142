/*
 * Checks access to the visitor-video feature and never stays open. onCreate verifies the
 * video-service preference and the login, then looks up houses for the stored unit id. With no
 * houses the user goes to address selection; otherwise an already-open hint is shown and the help
 * screen starts. The activity finishes in every branch.
 */
package com.torsano.jalrevio.component.family.activity;

import android.content.Intent;
import android.os.Bundle;

import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.greendao.House;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.common.tools.statistic.Flag;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.auth.activity.AuthSelectAddrActivity;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.statistics.collect.StatisticCollector;

import java.util.List;

import javax.inject.Inject;

public class OpenVideoActivity extends CommunityActivity {

    @Inject
    PrefsManager prefs;
    @Inject
    HouseStore houseRepository;

    String unitId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);

        // The service check runs before the login check, so a disabled service only shows a hint
        // and closes the screen.
        if (!prefs.isVideoServiceEnabled()) {
            showToastRes(R.string.family_msg_open_video);
            finish();
            return;
        }

        if (!prefs.isLogined()) {
            startActivityClearTop(LogonActivity.class);
            finish();
            return;
        }

        unitId = prefs.getUnitId();

        // Only null counts as missing here; an empty id passes on to the house lookup.
        if (unitId == null) {
            showToastRes(R.string.family_msg_select_unit);
            finish();
        } else {
            String current = prefs.getUnitId();
            List<House> housesInUnit = houseRepository.findHouses(current, false);
            // A null or empty house list is treated as having no houses, which sends the user to
            // address selection.
            if (housesInUnit == null || housesInUnit.size() <= 0) {
                navigateToAuth();
                ScreenUtils.showToastRes(this, R.string.family_toast_no_houses);
                finish();
            } else {
                showAlreadyOpenHint();
                finish();
            }
        }
    }

    /**
     * Opens the help screen with extraType 0, while the door screen uses 1.
     */
    private void showAlreadyOpenHint() {
        ScreenUtils.showToastRes(this, R.string.toast_already_open_talk);
        Intent intent = new Intent(this, HelpInfoActivity.class).putExtra(HelpInfoActivity.extraType, 0);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_video;
    }

    private void navigateToAuth() {
        startActivityClearTop(AuthSelectAddrActivity.class);
    }

    /**
     * Returns a fixed page flag, whichever branch onCreate took.
     */
    @Override
    public StatisticCollector.PageNode getPageFlag() {
        return Flag.LABEL_VISITOR_VIDEO;
    }
}
