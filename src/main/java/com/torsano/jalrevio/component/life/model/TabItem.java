package com.torsano.jalrevio.component.life.model;

import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

/**
 * One tab page: its title string and the fragment shown under it.
 */
public class TabItem {

    private final int titleRes;
    private final Fragment fragment;

    public TabItem(@StringRes int titleRes, Fragment fragment) {
        this.titleRes = titleRes;
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
