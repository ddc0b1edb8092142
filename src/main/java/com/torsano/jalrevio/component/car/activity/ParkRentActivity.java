/*
 * Shows parking rental information for the park id stored under the "pref_park" preference.
 * onCreate injects dependencies and reads that id. It then either hosts a RentParkInfoFragment in
 * ll_container_parkrent or, when the id is empty, shows a dialog that lets the user leave or stay.
 */
package com.torsano.jalrevio.component.car.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.common.tools.statistic.Flag;
import com.torsano.jalrevio.component.car.fragment.RentParkInfoFragment;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.statistics.collect.StatisticCollector;

import org.linphone.mediastream.Log;

public class ParkRentActivity extends CommunityActivity {

    /**
     * Holds the hosted fragment, whether newly added or found already attached; it stays null
     * while the no-park dialog is the only thing shown.
     */
    RentParkInfoFragment rentParkInfoFragment;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_park_rent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);

        setBarMode(ActionBarActivity.BarMode.DEFAULT);

        PrefsManager prefs= ServiceModule2.getAppStorage(this);

        String parkid=prefs.getString("pref_park");
        Log.d("park    "+parkid);
        // TextUtils.isEmpty treats both null and an empty string as no park, so a missing
        // preference also leads to the dialog.
        if(TextUtils.isEmpty(parkid)){
            showNoParkDialog();
        }else {
            showParkInfo();
        }

    }

    private void showParkInfo() {
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager restores the earlier fragment into the container;
        // reusing it here keeps a second copy from being stacked on top.
        if (fm.findFragmentById(R.id.ll_container_parkrent) instanceof RentParkInfoFragment) {
            rentParkInfoFragment = (RentParkInfoFragment) fm.findFragmentById(R.id.ll_container_parkrent);
            return;
        }
        rentParkInfoFragment=new RentParkInfoFragment();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.ll_container_parkrent,rentParkInfoFragment);
        // commitAllowingStateLoss lets the add go through even after the instance state was saved,
        // at the cost of the add possibly not surviving a restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    public StatisticCollector.PageNode getPageFlag() {
        return Flag.LABEL_RENT_CAR;
    }


    public void showNoParkDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.car_msg_no_park)
                .setMessage(R.string.car_msg_no_parkdata).setCancelable(true)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                        // Cancel closes the whole screen, since there is no park to show.
                        finish();
                    }
                }).setPositiveButton(R.string.name_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // Continue only closes the dialog and leaves the activity open with an
                        // empty container.
                        dialog.dismiss();
                    }
                }).show();
    }



}
