/*
 * Starts HomeActivity with a device list as a parcelable extra and a flag set to true under
 * extra_goto_home_while_auth_chg. No new-task flag is added, so the context should be an Activity.
 */
package com.torsano.visitor.core;

import android.content.Context;
import android.content.Intent;

import com.torsano.accesscontrol.model.TallenoDevice;
import com.torsano.visitor.ui.component.home.HomeActivity;

import java.util.ArrayList;

public class HomeLauncher {
    public static void openHomeWithDevices(Context context, ArrayList<TallenoDevice> list) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putParcelableArrayListExtra("extra_device_list", list);
        intent.putExtra("extra_goto_home_while_auth_chg", true);
        context.startActivity(intent);
    }
}
