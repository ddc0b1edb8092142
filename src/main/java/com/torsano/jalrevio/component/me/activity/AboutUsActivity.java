/*
 * About screen: it sets the default bar and title, reads the installed app's versionName from the
 * package manager, and shows it through a format string.
 */
package com.torsano.jalrevio.component.me.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;

/**
 * About page: app name and installed version.
 */
public class AboutUsActivity extends CommunityActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarMode(BarMode.DEFAULT);
        setTitleRes(R.string.me_about_us);
        // Starts empty, so the version text is still set if the package lookup fails and the
        // exception is only printed.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_about_version)).setText(getString(R.string.me_about_version, version));
    }
}
