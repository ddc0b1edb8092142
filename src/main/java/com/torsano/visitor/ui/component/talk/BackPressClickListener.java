/*
 * Dialog button listener that forwards a press of any button to the talkback activity's
 * onBackPressed, whichever button was tapped.
 */
package com.torsano.visitor.ui.component.talk;

import android.content.DialogInterface;

class BackPressClickListener implements DialogInterface.OnClickListener {
    final TalkbackActivity activity;

    BackPressClickListener(TalkbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onBackPressed();
    }
}
