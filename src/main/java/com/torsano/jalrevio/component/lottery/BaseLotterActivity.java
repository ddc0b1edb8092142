package com.torsano.jalrevio.component.lottery;

import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;

/**
 * Base of the prize-money screens: adds the blocking loading dialog on top of CommunityActivity.
 */
public abstract class BaseLotterActivity extends CommunityActivity {

    /** The prize-money screens show the title bar, with their record action on it. */
    @Override
    protected com.torsano.cbase.ui.ActionBarActivity.BarMode getBarMode() {
        return com.torsano.cbase.ui.ActionBarActivity.BarMode.DEFAULT;
    }

    /**
     * Opens the loading dialog; cancelable says whether Back may dismiss it.
     */
    public void showLoadingDialog(boolean cancelable) {
        ProgressDlgHelper.openDialog(this, null, cancelable);
    }

    public void hideLoading() {
        ProgressDlgHelper.closeDialog();
    }
}
