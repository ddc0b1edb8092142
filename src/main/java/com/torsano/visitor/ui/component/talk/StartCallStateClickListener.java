/*
 * Dialog button listener that starts the talkback activity's call state on any button press,
 * leaving the hangup flag unchanged.
 */
package com.torsano.visitor.ui.component.talk;

import android.content.DialogInterface;

class StartCallStateClickListener implements DialogInterface.OnClickListener {
    final TalkbackActivity activity;

    StartCallStateClickListener(TalkbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startCallState();
    }
}
